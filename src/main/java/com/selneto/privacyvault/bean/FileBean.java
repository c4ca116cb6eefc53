package com.selneto.privacyvault.bean;

import java.io.File;

/**
 * One entry of a folder listing (FileUtil.getAllChildFiles), with its selection state and, for
 * videos, the cached duration text.
 */
public class FileBean {

    private String filePath;
    private File file;
    private boolean isChoice;
    private boolean isFolder;
    private String type;
    private String videoTime;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
