/*
 * greenDAO data-access object that maps UserRecharge objects to and from SQLite rows. bindValues
 * fills an insert or update statement from an entity, the two readEntity forms and readKey turn a
 * cursor row back into an entity or key, and updateKeyAfterInsert copies the generated row id into
 * the entity. Column positions are shared by the bind indexes (1-based), the cursor offsets
 * (0-based from offset) and the Properties ordinals, so all of them must stay aligned.
 */
package com.soltevik.toolify.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.soltevik.toolify.entity.UserRecharge;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserRecharge to USER_RECHARGE: column 0 is the primary key _id (searchId), column 1 is
 * GOOGLE_ORDER_ID.
 */
public class UserRechargeDao extends AbstractDao {
    public static final String TABLENAME = "USER_RECHARGE";

    public UserRechargeDao(DaoConfig entityInfo, DaoSession daoSession) {
        super(entityInfo, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        UserRecharge pendingOrder = (UserRecharge) entity;
        // Clearing first matters because a statement is reused across entities; without it a null
        // field would keep the previous entity's bound value instead of reading as NULL.
        statement.clearBindings();
        Long searchId = pendingOrder.searchId;
        // A null searchId leaves parameter 1 as NULL, which lets the AUTOINCREMENT _id column
        // assign a new id on insert.
        if (searchId != null) {
            statement.bindLong(1, searchId);
        }
        String googleOrderId = pendingOrder.googleOrderId;
        if (googleOrderId != null) {
            statement.bindString(2, googleOrderId);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; the two must
     * bind the same columns at the same indexes.
     */
    @Override
    public void bindValues(DatabaseStatement statement, Object entity) {
        UserRecharge pendingOrder = (UserRecharge) entity;
        statement.clearBindings();
        Long searchId = pendingOrder.searchId;
        if (searchId != null) {
            statement.bindLong(1, searchId);
        }
        String googleOrderId = pendingOrder.googleOrderId;
        if (googleOrderId != null) {
            statement.bindString(2, googleOrderId);
        }
    }

    // Reads the row at the cursor into a new entity.
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Columns are read at `offset` in Properties ordinal order; changing that order means
        // changing both bindValues methods too.
        int searchIdIndex = offset + 0;
        // A NULL key column yields a null searchId rather than 0.
        Long searchId = !cursor.isNull(searchIdIndex) ? Long.valueOf(cursor.getLong(searchIdIndex)) : null;
        int orderIdIndex = offset + 1;
        return new UserRecharge(searchId, !cursor.isNull(orderIdIndex) ? cursor.getString(orderIdIndex) : null);
    }

    // Reads the primary key of the row at the cursor.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        int keyIndex = offset + 0;
        if (cursor.isNull(keyIndex)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(keyIndex));
    }

    /**
     * Runs after an insert: it writes the SQLite row id into the entity, so hasKey and getKey see
     * it afterwards, and returns that id as the key.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((UserRecharge) entity).searchId = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    /**
     * Refreshes an existing entity in place, using the same column layout as the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        UserRecharge order = (UserRecharge) entity;
        order.searchId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        order.googleOrderId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public Object getKey(Object entity) {
        return entity == null ? null : ((UserRecharge) entity).searchId;
    }

    /**
     * Casts without a null check, unlike getKey, so a null entity throws here.
     */
    @Override
    public boolean hasKey(Object entity) {
        return ((UserRecharge) entity).searchId != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** Creates the table (the open helper calls this for a new database). */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement adds IF NOT EXISTS and does nothing on an existing
        // table; with false SQLite raises an error if the table is already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_RECHARGE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GOOGLE_ORDER_ID\" TEXT);");
    }

    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to column _id; the ordinal has to
         * match the cursor offset used in readEntity.
         */
        public static final Property SearchId = new Property(0, Long.class, "searchId", true, "_id");
        public static final Property GoogleOrderId = new Property(1, String.class, "googleOrderId", false, "GOOGLE_ORDER_ID");
    }
}
