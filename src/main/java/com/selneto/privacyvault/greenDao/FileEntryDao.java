/*
 * Maps FileEntry objects to rows of FILE_ENTRY and back for greenDAO. Properties names each column
 * with an ordinal, createTable makes the table, bindValues writes an entity into a statement and
 * readEntity reads a cursor row into one. A property's ordinal, its column position in
 * createTable, its bind index minus one and its cursor offset must all agree, so adding or moving
 * a column means changing all of them together.
 */
package com.selneto.privacyvault.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_ENTRY", written by hand in the form greenDAO's generator gives.
 */
public class FileEntryDao extends AbstractDao<FileEntry, Long> {

    public static final String TABLENAME = "FILE_ENTRY";

    /**
     * Properties of entity FileEntry. DaoConfig reads them by reflection, in ordinal order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and true marks it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property TextName = new Property(2, String.class, "textName", false, "TEXT_NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Stored as INTEGER 0 or 1, since SQLite has no boolean type.
         */
        public final static Property IsPrivacy = new Property(4, boolean.class, "isPrivacy", false, "IS_PRIVACY");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
    }

    public FileEntryDao(DaoConfig config) {
        super(config);
    }

    public FileEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, as DaoMaster.OpenHelper.onCreate passes, the statement fails if the
     * table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. Folder directories are
        // named after the id, so a new folder does not take over a deleted one's id in its path.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT," +
                "\"TEXT_NAME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"IS_PRIVACY\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"SEQUENCE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileEntry entity) {
        // Statements are reused, so old values are cleared first, and a null field then goes in as
        // NULL rather than the previous entity's value. The bind index is the property ordinal
        // plus one; for example, type at ordinal 3 binds to index 4.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String textName = entity.getTextName();
        if (textName != null) {
            stmt.bindString(3, textName);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getIsPrivacy() ? 1L : 0L);
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getSequence());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileEntry entity) {
        // Same bindings as the DatabaseStatement overload above, and the two must stay identical.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(2, filePath);
        }
        String textName = entity.getTextName();
        if (textName != null) {
            stmt.bindString(3, textName);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
        stmt.bindLong(5, entity.getIsPrivacy() ? 1L : 0L);
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getSequence());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, with _id at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FileEntry readEntity(Cursor cursor, int offset) {
        // Primitive columns are read without null checks because createTable declares them NOT
        // NULL. For example, a row (7, path, name, "photo", 1, t, 3) becomes a FileEntry with id
        // 7, isPrivacy true and sequence 3.
        return new FileEntry(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getShort(offset + 4) != 0,
                cursor.getLong(offset + 5),
                cursor.getInt(offset + 6));
    }

    @Override
    public void readEntity(Cursor cursor, FileEntry entity, int offset) {
        // Refills an existing instance, reading the columns in the same order as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFilePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTextName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsPrivacy(cursor.getShort(offset + 4) != 0);
        entity.setTime(cursor.getLong(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FileEntry entity, long rowId) {
        // Writes the new row id into the entity; FileDaoManager.setFolderDao returns this value as
        // the folder id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileEntry entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on loaded entities, which FileDaoManager uses to rename folders and set
        // their paths.
        return true;
    }
}
