package com.selneto.privacyvault.httpserver.model;

/**
 * A folder in a /list answer. path is relative to the vault root and ends in "/".
 */
public class DirInfo {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
