/*
 * Gives one DAO for each of the FileEntry and PhoneEntry tables, each built from its own copy of
 * the config registered in DaoMaster. It registers them by entity class so the session's generic
 * calls reach the right DAO.
 */
package com.selneto.privacyvault.greenDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the app database (greenDAO's generated form, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig fileEntryDaoConfig;
    private final DaoConfig phoneEntryDaoConfig;

    private final FileEntryDao fileEntryDao;
    private final PhoneEntryDao phoneEntryDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is its own, and the map held by DaoMaster
        // stays untouched for other sessions.
        fileEntryDaoConfig = daoConfigMap.get(FileEntryDao.class).clone();
        fileEntryDaoConfig.initIdentityScope(type);

        phoneEntryDaoConfig = daoConfigMap.get(PhoneEntryDao.class).clone();
        phoneEntryDaoConfig.initIdentityScope(type);

        fileEntryDao = new FileEntryDao(fileEntryDaoConfig, this);
        phoneEntryDao = new PhoneEntryDao(phoneEntryDaoConfig, this);

        registerDao(FileEntry.class, fileEntryDao);
        registerDao(PhoneEntry.class, phoneEntryDao);
    }

    /**
     * Drops the cached entities of both DAOs, so later loads read from the database again.
     */
    public void clear() {
        fileEntryDaoConfig.clearIdentityScope();
        phoneEntryDaoConfig.clearIdentityScope();
    }

    public FileEntryDao getFileEntryDao() {
        return fileEntryDao;
    }

    public PhoneEntryDao getPhoneEntryDao() {
        return phoneEntryDao;
    }
}
