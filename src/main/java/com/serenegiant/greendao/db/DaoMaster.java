/*
 * Ties together the five table DAOs of one greenDAO schema. The constructors wrap a plain
 * SQLiteDatabase when needed and register each DAO class with the base class, whose config map
 * newSession then hands to every DaoSession, so a session offers only DAOs registered here. The
 * static create and drop helpers make the same five DAO calls in the same order. OpenHelper calls
 * the create helper when the database is first made.
 */
package com.serenegiant.greendao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all five DAOs and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper, so sessions and the helper agree on one
     * version number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PicturesFolderBeanDao.createTable(db, ifNotExists);
        PicturesMsgBeanDao.createTable(db, ifNotExists);
        FileBeanDao.createTable(db, ifNotExists);
        PreprocessingReportBeanDao.createTable(db, ifNotExists);
        SiteInfoBeanDao.createTable(db, ifNotExists);
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PicturesFolderBeanDao.dropTable(db, ifExists);
        PicturesMsgBeanDao.dropTable(db, ifExists);
        FileBeanDao.dropTable(db, ifExists);
        PreprocessingReportBeanDao.dropTable(db, ifExists);
        SiteInfoBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PicturesFolderBeanDao.class);
        registerDaoClass(PicturesMsgBeanDao.class);
        registerDaoClass(FileBeanDao.class);
        registerDaoClass(PreprocessingReportBeanDao.class);
        registerDaoClass(SiteInfoBeanDao.class);
    }

    public DaoSession newSession() {
        // The no-argument overload picks Session identity scope; the other takes the scope type
        // from the caller, both sharing the same database and config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open; later schema versions would upgrade here. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means plain CREATE TABLE without IF NOT EXISTS, which holds because onCreate
            // runs only for a newly made database.
            createAllTables(db, false);
        }
    }
}
