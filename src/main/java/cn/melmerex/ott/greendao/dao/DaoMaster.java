/*
 * greenDAO master for the message database at schema version 1. The constructor registers the five
 * DAO classes so daoConfigMap covers them, and every newSession shares that map over the same
 * database. OpenHelper builds the tables when the database file is first created.
 * App.getDaoSessionInstance chains these steps into one shared session.
 */
package cn.melmerex.ott.greendao.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the message schema: registers the five message DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper, so they agree on the version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the five message tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CommentMessageDao.createTable(db, ifNotExists);
        DiscountActivityMessageDao.createTable(db, ifNotExists);
        OrderRemindMessageDao.createTable(db, ifNotExists);
        RecommendMessageDao.createTable(db, ifNotExists);
        SystemNotifyMessageDao.createTable(db, ifNotExists);
    }

    /**
     * Each DAO registered here gets an entry in daoConfigMap, which sessions build their DAOs
     * from.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommentMessageDao.class);
        registerDaoClass(DiscountActivityMessageDao.class);
        registerDaoClass(OrderRemindMessageDao.class);
        registerDaoClass(RecommendMessageDao.class);
        registerDaoClass(SystemNotifyMessageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice returns the same
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick another identity scope, such as none, for a session that should not
        // cache entities.
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the message database and creates its tables on first use. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
