/*
 * Builds one DAO per entity from the configs DaoMaster registered and hands them out to App's
 * callers. Each config is cloned and given the requested identity scope, so every session gets its
 * own cache. The DAOs are registered by entity class so that the base session's generic insert,
 * load and delete can find them.
 */
package com.braritia.sleep.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.braritia.sleep.entity.DownloadRecord;
import com.braritia.sleep.entity.VideoBean;

// Written by hand in the form greenDAO's generator gives (no generator runs in this build).

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The session holds its own cloned configs, kept apart from DaoMaster's map.
     */
    private final DaoConfig downloadRecordDaoConfig;
    private final DaoConfig videoBeanDaoConfig;

    private final DownloadRecordDao downloadRecordDao;
    private final VideoBeanDao videoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves DaoMaster's map untouched. If the DAO was never registered, get returns
        // null and this line throws.
        downloadRecordDaoConfig = daoConfigMap.get(DownloadRecordDao.class).clone();
        // Must run before the DAO is built, because the DAO takes its scope from the config.
        downloadRecordDaoConfig.initIdentityScope(type);

        videoBeanDaoConfig = daoConfigMap.get(VideoBeanDao.class).clone();
        videoBeanDaoConfig.initIdentityScope(type);

        downloadRecordDao = new DownloadRecordDao(downloadRecordDaoConfig, this);
        videoBeanDao = new VideoBeanDao(videoBeanDaoConfig, this);

        // Maps each entity class to its DAO for the base class's generic methods.
        registerDao(DownloadRecord.class, downloadRecordDao);
        registerDao(VideoBean.class, videoBeanDao);
    }

    public DownloadRecordDao getDownloadRecordDao() {
        return downloadRecordDao;
    }

    public VideoBeanDao getVideoBeanDao() {
        return videoBeanDao;
    }

}
