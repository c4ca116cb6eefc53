package com.selneto.privacyvault.greenDao;

import android.content.Context;

import java.util.List;

/**
 * Folder table access. Callers make a new instance for each use; all share the app's one session.
 */
public class FileDaoManager {

    private final FileEntryDao fileEntryDao;

    public FileDaoManager(Context context) {
        fileEntryDao = DaoMaster.getSession(context).getFileEntryDao();
    }

    /** Inserts a folder and returns its new id. */
    public long setFolderDao(FileEntry fileEntry) {
        return fileEntryDao.insert(fileEntry);
    }

    public void updateFilePath(long id, String filePath) {
        FileEntry fileEntry = fileEntryDao.load(id);
        fileEntry.setFilePath(filePath);
        fileEntryDao.update(fileEntry);
    }

    /** Renames a folder. */
    public void update(FileEntry fileEntry, String newName) {
        fileEntry.setTextName(newName);
        fileEntryDao.update(fileEntry);
    }

    public void deleteFolder(Long id) {
        fileEntryDao.deleteByKey(id);
    }

    /** Every folder, by creation sequence, so the last one has the highest sequence. */
    public List<FileEntry> queryAllFile() {
        return fileEntryDao.queryBuilder().orderAsc(FileEntryDao.Properties.Sequence).list();
    }

    /** The folders of one type in one vault, oldest first. */
    public List<FileEntry> queryFolderAll(String type, boolean isPrivacy) {
        return fileEntryDao.queryBuilder()
                .where(FileEntryDao.Properties.Type.eq(type), FileEntryDao.Properties.IsPrivacy.eq(isPrivacy))
                .orderAsc(FileEntryDao.Properties.Id)
                .list();
    }

    public List<FileEntry> queryFolderPathId(long id) {
        return fileEntryDao.queryBuilder().where(FileEntryDao.Properties.Id.eq(id)).list();
    }
}
