package com.selneto.privacyvault.greenDao;

import android.content.Context;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.FileUtil;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.io.File;

/**
 * Master of the app database "privacyvault.db" (greenDAO's generated form, written by hand):
 * registers the DAOs, creates and drops their tables, and opens the one session the app uses.
 */
public class DaoMaster extends AbstractDaoMaster {
    private static final int SCHEMA_VERSION = 1;
    private static final String DB_NAME = "privacyvault.db";

    private static DaoSession session;
    private static Context sessionContext;

    /** Creates the tables of all entities. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FileEntryDao.createTable(db, ifNotExists);
        PhoneEntryDao.createTable(db, ifNotExists);
    }

    /**
     * The app's single session. The database is opened on the first call of the process (one
     * Application per process); a new Application, as a test runner makes per test, opens its own.
     */
    public static synchronized DaoSession getSession(Context context) {
        Context app = context.getApplicationContext();
        if (session == null || sessionContext != app) {
            OpenHelper helper = new OpenHelper(app, DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
            sessionContext = app;
        }
        return session;
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FileEntryDao.class);
        registerDaoClass(PhoneEntryDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is first made, and gives each vault (private and
     * decoy) its starting photo, video and file folder: the import from other apps takes the
     * first folder of a type as its default target.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        private final Context context;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
            seedFolders(db);
        }

        private void seedFolders(Database db) {
            String[] types = {"photo", "video", "file"};
            int[] names = {R.string.default_folder_photo, R.string.default_folder_video, R.string.default_folder_file};
            boolean[] vaults = {true, false};
            long time = System.currentTimeMillis();
            int sequence = 0;
            for (boolean isPrivacy : vaults) {
                String current = isPrivacy ? "PrivateFile" : "PublicFile";
                for (int i = 0; i < types.length; i++) {
                    sequence++;
                    DatabaseStatement insert = db.compileStatement("INSERT INTO \"FILE_ENTRY\" "
                            + "(\"FILE_PATH\",\"TEXT_NAME\",\"TYPE\",\"IS_PRIVACY\",\"TIME\",\"SEQUENCE\") VALUES (?,?,?,?,?,?)");
                    insert.bindString(1, "");
                    insert.bindString(2, context.getString(names[i]));
                    insert.bindString(3, types[i]);
                    insert.bindLong(4, isPrivacy ? 1L : 0L);
                    insert.bindLong(5, time);
                    insert.bindLong(6, sequence);
                    long id = insert.executeInsert();
                    insert.close();
                    String path = FileUtil.getMyFilePath(context, current + "/" + types[i] + "/" + id);
                    new File(path).mkdirs();
                    db.execSQL("UPDATE \"FILE_ENTRY\" SET \"FILE_PATH\"=? WHERE \"_id\"=?", new Object[]{path, id});
                }
            }
        }
    }
}
