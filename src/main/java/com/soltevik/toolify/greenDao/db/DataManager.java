/*
 * Keeps one shared greenDAO session: callers set instance.context, then call getDaoSession(),
 * which opens a writable database through OpenHelper on first use or after context changed.
 * OpenHelper creates the UserRecharge table only when the file is new.
 */
package com.soltevik.toolify.greenDao.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * The app's database ("toolify.db"), opened with the context set last.
 */
public class DataManager {
    public static final DataManager instance = new DataManager();
    public Context context;
    private Context openedFor;
    private DaoSession daoSession;

    public DaoSession getDaoSession() {
        // Compared by reference, so a different Context object, even of the same app, opens a new
        // helper and session.
        if (daoSession == null || openedFor != context) {
            openedFor = context;
            daoSession = new DaoSession(new OpenHelper(context).getWritableDb());
        }
        return daoSession;
    }

    /** Creates the tables of a new database. */
    static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context) {
            super(context, "toolify.db", 1);
        }

        @Override
        public void onCreate(Database db) {
            UserRechargeDao.createTable(db, false);
        }
    }
}
