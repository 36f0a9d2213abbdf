package com.soltevik.toolify.greenDao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.appcompat.app.d_2;

import wa.AbstractDao;
import wa.Property;

import xa.DatabaseStatement;

import y2.PendingOrder;

import z2.DaoSession;

import za.DaoConfig;

/**
 * Maps PendingOrder to USER_RECHARGE: column 0 is the primary key _id (searchId), column 1 is
 * GOOGLE_ORDER_ID.
 */
public class UserRechargeDao extends AbstractDao {
    public static final String TABLENAME = "USER_RECHARGE";

    public UserRechargeDao(DaoConfig entityInfo, DaoSession daoSession) {
        super(entityInfo, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement statement, Object entity) {
        PendingOrder pendingOrder = (PendingOrder) entity;
        // Null fields skip binding, so old bindings must be cleared first. Otherwise a reused
        // statement would keep the previous row's value instead of NULL.
        statement.clearBindings();
        Long searchId = pendingOrder.searchId;
        if (searchId != null) {
            // Bind indexes are 1-based, so Properties ordinals 0 and 1 become indexes 1 and 2.
            statement.bindLong(1, searchId);
        }
        String googleOrderId = pendingOrder.googleOrderId;
        if (googleOrderId != null) {
            statement.bindString(2, googleOrderId);
        }
    }

    @Override
    public void bindValues(DatabaseStatement databaseStatement, Object entity) {
        PendingOrder pendingOrder = (PendingOrder) entity;
        d_2 sQLiteStatementWrapper = (d_2) databaseStatement;
        sQLiteStatementWrapper.k();
        Long searchId = pendingOrder.searchId;
        if (searchId != null) {
            sQLiteStatementWrapper.g(1, searchId);
        }
        String googleOrderId = pendingOrder.googleOrderId;
        if (googleOrderId != null) {
            sQLiteStatementWrapper.i(2, googleOrderId);
        }
    }

    // Reads the row at the cursor into a new entity.
    @Override
    public Object g(Cursor cursor, int i) {
        // Columns are read at offset i in Properties ordinal order; changing that order means
        // changing both bindValues methods too.
        int searchIdIndex = i + 0;
        Long searchId = !cursor.isNull(searchIdIndex) ? Long.valueOf(cursor.getLong(searchIdIndex)) : null;
        int orderIdIndex = i + 1;
        return new PendingOrder(searchId, !cursor.isNull(orderIdIndex) ? cursor.getString(orderIdIndex) : null);
    }

    // Reads the primary key of the row at the cursor.
    @Override
    public Object h(Cursor cursor, int i) {
        int keyIndex = i + 0;
        if (cursor.isNull(keyIndex)) {
            return null;
        }
        return Long.valueOf(cursor.getLong(keyIndex));
    }

    /**
     * The insert's row id becomes searchId, so the object matches its stored row after insert.
     */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((PendingOrder) entity).searchId = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public static class Properties {
        /**
         * Ordinals must match the bind indexes minus one and the cursor offsets.
         */
        public static final Property SearchId = new Property(0, Long.class, "searchId", true, "_id");
        public static final Property GoogleOrderId = new Property(1, String.class, "googleOrderId", false, "GOOGLE_ORDER_ID");
    }
}
