/*
 * Builds the greenDAO session that owns one DAO per entity table: picture folders, picture
 * messages, files, preprocessing reports and site info. The constructor clones each DAO's config
 * from the shared map, sets up that clone's identity scope and builds the DAO around it and this
 * session. It then registers each DAO under its entity class. Configs must be cloned and
 * initialised before the DAOs that use them are constructed. clear() empties every identity scope
 * at once.
 */
package com.serenegiant.greendao.db;

import com.zalraNia.XthermPower.ablumdb.model.PicturesFolderBean;
import com.zalraNia.XthermPower.ablumdb.model.PicturesMsgBean;
import com.serenegiant.greendao.model.FileBean;
import com.serenegiant.greendao.model.PreprocessingReportBean;
import com.serenegiant.greendao.model.SiteInfoBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each carries the identity scope that caches
     * entities loaded through this session.
     */
    private final DaoConfig picturesFolderBeanDaoConfig;
    private final DaoConfig picturesMsgBeanDaoConfig;
    private final DaoConfig fileBeanDaoConfig;


    private final PicturesFolderBeanDao picturesFolderBeanDao;
    private final PicturesMsgBeanDao picturesMsgBeanDao;
    private final FileBeanDao fileBeanDao;

    private final DaoConfig preprocessingReportBeanDaoConfig;
    private final PreprocessingReportBeanDao preprocessingReportBeanDao;

    private final DaoConfig siteInfoBeanDaoConfig;
    private final SiteInfoBeanDao siteInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the caller's map untouched, so several sessions can share it without
        // sharing caches. If the map has no entry for a DAO class, get returns null and clone
        // throws NullPointerException.
        picturesFolderBeanDaoConfig = daoConfigMap.get(PicturesFolderBeanDao.class).clone();
        // The caller's IdentityScopeType decides what kind of entity cache this config gets.
        picturesFolderBeanDaoConfig.initIdentityScope(type);

        picturesMsgBeanDaoConfig = daoConfigMap.get(PicturesMsgBeanDao.class).clone();
        picturesMsgBeanDaoConfig.initIdentityScope(type);

        fileBeanDaoConfig = daoConfigMap.get(FileBeanDao.class).clone();
        fileBeanDaoConfig.initIdentityScope(type);


        preprocessingReportBeanDaoConfig = daoConfigMap.get(PreprocessingReportBeanDao.class).clone();
        preprocessingReportBeanDaoConfig.initIdentityScope(type);

        siteInfoBeanDaoConfig = daoConfigMap.get(SiteInfoBeanDao.class).clone();
        siteInfoBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built from the config prepared above and a reference back to this session.
        picturesFolderBeanDao = new PicturesFolderBeanDao(picturesFolderBeanDaoConfig, this);
        picturesMsgBeanDao = new PicturesMsgBeanDao(picturesMsgBeanDaoConfig, this);
        fileBeanDao = new FileBeanDao(fileBeanDaoConfig, this);
        preprocessingReportBeanDao = new PreprocessingReportBeanDao(preprocessingReportBeanDaoConfig, this);
        siteInfoBeanDao = new SiteInfoBeanDao(siteInfoBeanDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, update and load
        // calls find the right DAO from an entity object alone.
        registerDao(PicturesFolderBean.class, picturesFolderBeanDao);
        registerDao(PicturesMsgBean.class, picturesMsgBeanDao);
        registerDao(FileBean.class, fileBeanDao);
        registerDao(PreprocessingReportBean.class, preprocessingReportBeanDao);
        registerDao(SiteInfoBean.class, siteInfoBeanDao);
    }
    
    /**
     * Drops every cached entity in all five scopes, so later loads read rows from the database
     * again rather than returning previously cached objects.
     */
    public void clear() {
        picturesFolderBeanDaoConfig.clearIdentityScope();
        picturesMsgBeanDaoConfig.clearIdentityScope();
        fileBeanDaoConfig.clearIdentityScope();
        preprocessingReportBeanDaoConfig.clearIdentityScope();
        siteInfoBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Getters return the single DAO instance created in the constructor, so repeated calls share
     * one DAO and its cache.
     */
    public PicturesFolderBeanDao getPicturesFolderBeanDao() {
        return picturesFolderBeanDao;
    }

    public PicturesMsgBeanDao getPicturesMsgBeanDao() {
        return picturesMsgBeanDao;
    }

    public FileBeanDao getFileBeanDao() {
        return fileBeanDao;
    }

    public PreprocessingReportBeanDao getPreprocessingReportBeanDao() {
        return preprocessingReportBeanDao;
    }

    public SiteInfoBeanDao getSiteInfoBeanDao() {
        return siteInfoBeanDao;
    }
}
