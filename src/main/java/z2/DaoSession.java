package z2;

import com.soltevik.toolify.greenDao.db.UserRechargeDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import y2.UserRecharge;

/**
 * The greenDAO session of the app's database: its one DAO, UserRechargeDao.
 */
public class DaoSession extends AbstractDaoSession {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoSession(Database db) {
        super(db);
        registerDao(UserRecharge.class, new UserRechargeDao(new DaoConfig(db, (Class) UserRechargeDao.class), this));
    }
}
