/*
 * Maps PhoneEntry objects to rows of PHONE_ENTRY for greenDAO's AbstractDao. Properties lists the
 * five columns by ordinal, createTable builds the table, bindValues writes an entity into
 * statement parameters 1 to 5, and readEntity rebuilds one from cursor columns offset+0 to
 * offset+4. The PhoneBean passes through the shared PhoneBeanConverter as JSON text, and fake is
 * stored as 0 or 1. The Properties ordinals, the bind indexes (ordinal + 1) and the cursor offsets
 * must stay in step with createTable's column order.
 */
package com.selneto.privacyvault.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selneto.privacyvault.bean.PhoneBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHONE_ENTRY", written by hand in the form greenDAO generates.
 */
public class PhoneEntryDao extends AbstractDao<PhoneEntry, Long> {

    /**
     * Must match the table name written into createTable's SQL.
     */
    public static final String TABLENAME = "PHONE_ENTRY";

    /**
     * Properties of entity PhoneEntry. Can be used for QueryBuilder and for referencing column
     * names.
     */
    public static class Properties {
        /**
         * Id is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed String because the column holds the converter's JSON text, so a query on this
         * property compares that text, not a PhoneBean.
         */
        public final static Property PhoneBean = new Property(1, String.class, "phoneBean", false, "PHONE_BEAN");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Fake = new Property(3, boolean.class, "fake", false, "FAKE");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
    }

    /**
     * PhoneBeanConverter has no fields, so one instance serves every bind and read of this DAO.
     */
    private final PhoneEntry.PhoneBeanConverter phoneBeanConverter = new PhoneEntry.PhoneBeanConverter();

    public PhoneEntryDao(DaoConfig config) {
        super(config);
    }

    public PhoneEntryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only PHONE_BEAN may be NULL; the other data columns are NOT NULL to match the primitive
        // fields they hold.
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_ENTRY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE_BEAN\" TEXT," + // 1: phoneBean
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"FAKE\" INTEGER NOT NULL ," + // 3: fake
                "\"SEQUENCE\" INTEGER NOT NULL );"); // 4: sequence
    }

    /**
     * Clearing the bindings first matters because statements are reused: a null id or PhoneBean
     * leaves its parameter unbound, so it is written as NULL rather than the previous entity's
     * value, and a NULL _id lets AUTOINCREMENT pick the new id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneEntry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        PhoneBean phoneBean = entity.getPhoneBean();
        if (phoneBean != null) {
            stmt.bindString(2, phoneBeanConverter.convertToDatabaseValue(phoneBean));
        }
        stmt.bindLong(3, entity.getTime());
        // true is bound as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getFake() ? 1L : 0L);
        stmt.bindLong(5, entity.getSequence());
    }

    /**
     * Same bindings as the DatabaseStatement version above; a change to one needs the same change
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneEntry entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        PhoneBean phoneBean = entity.getPhoneBean();
        if (phoneBean != null) {
            stmt.bindString(2, phoneBeanConverter.convertToDatabaseValue(phoneBean));
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getFake() ? 1L : 0L);
        stmt.bindLong(5, entity.getSequence());
    }

    /**
     * The key is column 0; a NULL there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Positions follow createTable's column order, shifted by offset. A NULL PHONE_BEAN gives a
     * null PhoneBean without calling the converter.
     */
    @Override
    public PhoneEntry readEntity(Cursor cursor, int offset) {
        return new PhoneEntry(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : phoneBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)), // phoneBean
                cursor.getLong(offset + 2), // time
                cursor.getShort(offset + 3) != 0, // fake
                cursor.getInt(offset + 4) // sequence
        );
    }

    /**
     * Refills an existing entity in place, with the same column positions and null handling as the
     * constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, PhoneEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhoneBean(cursor.isNull(offset + 1) ? null : phoneBeanConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setFake(cursor.getShort(offset + 3) != 0);
        entity.setSequence(cursor.getInt(offset + 4));
    }

    /**
     * Receives the new row id after an insert; copying it into the entity lets later update and
     * delete calls on that object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PhoneEntry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of failing.
     */
    @Override
    public Long getKey(PhoneEntry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is still null counts as having no key.
     */
    @Override
    public boolean hasKey(PhoneEntry entity) {
        return entity.getId() != null;
    }

    /**
     * true allows update() on stored entities, which PhoneDaoManager.upPhoneEntry relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
