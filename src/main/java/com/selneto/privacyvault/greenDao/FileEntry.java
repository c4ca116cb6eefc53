package com.selneto.privacyvault.greenDao;

/**
 * One vault folder. type is "photo", "video" or "file"; isPrivacy is true for the folders of the
 * private vault and false for the decoy vault (the value FileUtil.getIsPrivacy returns). filePath is
 * written after the insert, because the directory name is the row id.
 */
public class FileEntry {

    private Long id;
    private String filePath;
    private String textName;
    private String type;
    private boolean isPrivacy;
    private long time;
    private int sequence;

    public FileEntry() {
    }

    public FileEntry(Long id, String filePath, String textName, String type, boolean isPrivacy,
                     long time, int sequence) {
        this.id = id;
        this.filePath = filePath;
        this.textName = textName;
        this.type = type;
        this.isPrivacy = isPrivacy;
        this.time = time;
        this.sequence = sequence;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsPrivacy() {
        return isPrivacy;
    }

    public void setIsPrivacy(boolean isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
