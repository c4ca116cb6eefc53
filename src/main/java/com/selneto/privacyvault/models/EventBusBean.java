package com.selneto.privacyvault.models;

/**
 * An EventBus message; the receivers switch on its type.
 */
public class EventBusBean {
    private final String type;

    public EventBusBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
