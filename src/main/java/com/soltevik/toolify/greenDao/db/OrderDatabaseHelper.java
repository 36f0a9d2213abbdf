package com.soltevik.toolify.greenDao.db;

import android.content.Context;

import com.soltevik.toolify.entity.UserRecharge;

import org.greenrobot.greendao.AbstractDao;

/**
 * Access to the recorded orders of the app's database.
 */
public class OrderDatabaseHelper {
    public final AbstractDao dao;

    public OrderDatabaseHelper(Context context) {
        DataManager.instance.context = context;
        dao = DataManager.instance.getDaoSession().getDao(UserRecharge.class);
    }

    /** Deletes the rows of these orders' Google order ids. */
    public void delete(Iterable<UserRecharge> orders) {
        for (UserRecharge order : orders) {
            dao.queryBuilder().where(UserRechargeDao.Properties.GoogleOrderId.eq(order.googleOrderId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
