/*
 * Wraps a greenDAO database in a session that registers UserRecharge with a UserRechargeDao built
 * over that same database, so getDao(UserRecharge.class) returns it.
 */
package com.soltevik.toolify.greenDao.db;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.soltevik.toolify.entity.UserRecharge;

/**
 * The greenDAO session of the app's database: its one DAO, UserRechargeDao.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Covers the raw Class cast in the registration below.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoSession(Database db) {
        super(db);
        registerDao(UserRecharge.class, new UserRechargeDao(new DaoConfig(db, (Class) UserRechargeDao.class), this));
    }
}
