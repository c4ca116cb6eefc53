package com.selneto.privacyvault.httpserver.model;

/**
 * A file in a /list answer: a DirInfo with the file's size in bytes.
 */
public class FileInfo extends DirInfo {

    private long size;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
