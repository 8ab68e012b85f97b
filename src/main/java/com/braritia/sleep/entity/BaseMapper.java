/*
 * Lists stored DownloadRecord rows of one type through the shared DAO session, newest first.
 */
package com.braritia.sleep.entity;

import com.braritia.sleep.App;
import com.braritia.sleep.entity.dao.DownloadRecordDao;

import java.util.List;

/**
 * Queries over DownloadRecord rows, newest first.
 */
public class BaseMapper {
    /** Records listed by MyCollectionAdapter. */
    public static final String TYPE_DOWNLOAD = "download";
    /** Records listed by BrowseRecordsAdapter (浏览记录). */
    public static final String TYPE_BROWSE = "browse";

    public static List<DownloadRecord> findDownloads() {
        return findAll(TYPE_DOWNLOAD);
    }

    public static List<DownloadRecord> findBrowseRecords() {
        return findAll(TYPE_BROWSE);
    }

    /**
     * Filters on TYPE, so rows with any other type or a null type never appear, and an unmatched
     * type gives an empty list. Descending auto-increment id puts the most recently inserted rows
     * first. The query runs on the calling thread and opens the database if no session exists yet.
     */
    private static List<DownloadRecord> findAll(String type) {
        return App.getDaoSession().getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.Type.eq(type))
                .orderDesc(DownloadRecordDao.Properties.Id)
                .list();
    }
}
