/*
 * Every method goes through the VideoBeanDao of a DaoSession, either the one passed in or
 * App.getDaoSession. Saves follow one pattern: look up an existing row by type and key, copy the
 * video's fields onto it with fill, then insert it if it has no id or update it otherwise. That
 * keeps one row per video and type wherever a video id is given. update changes study progress in
 * a single transaction per call. Deletes run as SQL queries and then detach every cached entity,
 * so later loads cannot return rows that were removed.
 */
package com.braritia.sleep.util;

import com.braritia.sleep.App;
import com.braritia.sleep.entity.VideoBean;
import com.braritia.sleep.entity.dao.DaoSession;
import com.braritia.sleep.entity.dao.VideoBeanDao;
import com.zsxf.framework.bean.VideoInfoBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Saved videos (VideoBean rows). type is "collect" (favourites), "history" (watched), or for study:
 * "INDEX" (one row per course added to study, keyed by the course's category id; its videoId is
 * the current lesson) and "CHILD" (one row per lesson of a studied course; flag true once the
 * lesson was watched to the end).
 */
public class DbUtil {
    public static final String TYPE_INDEX = "INDEX";
    public static final String TYPE_CHILD = "CHILD";
    public static final String TYPE_COLLECT = "collect";

    /** Whether the course with this category id was added to study. */
    public static boolean stuExists(String categoryId) {
        // A null category is reported as not in study, without querying.
        if (categoryId == null) {
            return false;
        }
        // count() answers without loading any rows.
        return dao(App.getDaoSession()).queryBuilder()
                .where(VideoBeanDao.Properties.Type.eq(TYPE_INDEX),
                        VideoBeanDao.Properties.CategoryId.eq(categoryId))
                .count() > 0;
    }

    /**
     * Saves a study row of the given type ("INDEX" or "CHILD") for the video under categoryId,
     * with the course title and the course's lesson count; an existing row for the same course
     * (INDEX) or lesson (CHILD) is refreshed instead of doubled.
     */
    public static void saveStu(VideoInfoBean info, String categoryId, String categoryTitle, String type, int total) {
        VideoBeanDao dao = dao(App.getDaoSession());
        QueryBuilder<VideoBean> qb = dao.queryBuilder()
                .where(VideoBeanDao.Properties.Type.eq(type),
                        VideoBeanDao.Properties.CategoryId.eq(categoryId));
        // Any type other than INDEX is matched per lesson, so its video id joins the type and
        // category in the lookup.
        boolean byLesson = !TYPE_INDEX.equals(type);
        if (byLesson && info.getVideoId() != null) {
            qb.where(VideoBeanDao.Properties.VideoId.eq(info.getVideoId()));
        }
        // A per-lesson save without a video id skips the lookup and always inserts a new row.
        // Example: saving lesson v1 of course c1 as CHILD twice finds the first row (CHILD, c1,
        // v1) on the second call and updates it.
        List<VideoBean> found = byLesson && info.getVideoId() == null ? new ArrayList<>() : qb.limit(1).list();
        VideoBean bean = found.isEmpty() ? new VideoBean() : found.get(0);
        fill(bean, info, type);
        // These three fields are set after fill because fill does not touch them.
        bean.setCategoryId(categoryId);
        bean.setCategoryTitle(categoryTitle);
        bean.setTotal(total);
        // A row that was just created has no id yet; greenDAO assigns one on insert.
        if (bean.getId() == null) {
            dao.insert(bean);
        } else {
            dao.update(bean);
        }
    }

    /**
     * Study progress. type "INDEX": the course's row takes indexId as its current lesson (with that
     * lesson's title and cover when its CHILD row is stored) and flag as its done state. type
     * "CHILD": the row of lesson childId (every lesson of the course when childId is null) takes
     * flag as its watched state. Nothing changes for a course that is not in study.
     */
    public static void update(String categoryId, String childId, String indexId, String type, boolean flag) {
        if (categoryId == null) {
            return;
        }
        VideoBeanDao dao = dao(App.getDaoSession());
        Date now = new Date();
        if (TYPE_INDEX.equals(type)) {
            List<VideoBean> rows = dao.queryBuilder()
                    .where(VideoBeanDao.Properties.Type.eq(TYPE_INDEX),
                            VideoBeanDao.Properties.CategoryId.eq(categoryId))
                    .list();
            VideoBean lesson = null;
            // The lesson's CHILD row is looked up only when a new current lesson is given and the
            // course is actually in study.
            if (indexId != null && !rows.isEmpty()) {
                List<VideoBean> lessons = dao.queryBuilder()
                        .where(VideoBeanDao.Properties.Type.eq(TYPE_CHILD),
                                VideoBeanDao.Properties.CategoryId.eq(categoryId),
                                VideoBeanDao.Properties.VideoId.eq(indexId))
                        .limit(1).list();
                lesson = lessons.isEmpty() ? null : lessons.get(0);
            }
            // Normally there is one INDEX row per course, but the loop updates every match.
            for (VideoBean row : rows) {
                // A null indexId keeps the current lesson; only the flag and the time change.
                if (indexId != null) {
                    row.setVideoId(indexId);
                }
                if (lesson != null) {
                    row.setTitle(lesson.getTitle());
                    row.setImg(lesson.getImg());
                    row.setPath(lesson.getPath());
                    row.setViews(lesson.getViews());
                    row.setDuration(lesson.getDuration());
                }
                row.setFlag(flag);
                row.setUpdate(now);
            }
            dao.updateInTx(rows);
        } else {
            QueryBuilder<VideoBean> qb = dao.queryBuilder()
                    .where(VideoBeanDao.Properties.Type.eq(type),
                            VideoBeanDao.Properties.CategoryId.eq(categoryId));
            // A null childId widens the update to every row of that type in the course. For
            // example, update("c1", null, null, "CHILD", false) marks all of c1's lessons
            // unwatched.
            if (childId != null) {
                qb.where(VideoBeanDao.Properties.VideoId.eq(childId));
            }
            List<VideoBean> rows = qb.list();
            for (VideoBean row : rows) {
                row.setFlag(flag);
                row.setUpdate(now);
            }
            dao.updateInTx(rows);
        }
    }

    /** Rows of one type, most recently saved first. */
    public static List<VideoBean> findAllByType(DaoSession daoSession, String type) {
        // The id breaks ties between rows saved with the same timestamp, newest insert first.
        return dao(daoSession).queryBuilder()
                .where(VideoBeanDao.Properties.Type.eq(type))
                .orderDesc(VideoBeanDao.Properties.Update, VideoBeanDao.Properties.Id)
                .list();
    }

    /**
     * Saves the video under type ("collect", "history"); a video already saved under that type is
     * refreshed and moves to the top instead of being doubled.
     */
    public static void insert(DaoSession daoSession, VideoInfoBean info, String type) {
        if (info == null) {
            return;
        }
        VideoBeanDao dao = dao(daoSession);
        // A null video id skips the lookup, so every such save inserts a new row.
        List<VideoBean> found = info.getVideoId() == null ? new ArrayList<>() : dao.queryBuilder()
                .where(VideoBeanDao.Properties.Type.eq(type),
                        VideoBeanDao.Properties.VideoId.eq(info.getVideoId()))
                .limit(1).list();
        VideoBean bean = found.isEmpty() ? new VideoBean() : found.get(0);
        fill(bean, info, type);
        // Takes the category from the video itself; unlike saveStu, it sets no course title or
        // total.
        bean.setCategoryId(info.getCategoryId());
        if (bean.getId() == null) {
            dao.insert(bean);
        } else {
            dao.update(bean);
        }
    }

    /** Removes the video from the favourites. */
    public static void deleteByCollect(DaoSession daoSession, VideoInfoBean info) {
        if (info == null || info.getVideoId() == null) {
            return;
        }
        // Deletes every matching row, duplicates included, in SQL without loading them.
        dao(daoSession).queryBuilder()
                .where(VideoBeanDao.Properties.Type.eq(TYPE_COLLECT),
                        VideoBeanDao.Properties.VideoId.eq(info.getVideoId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // the deleted rows may still sit in the identity scope
        dao(daoSession).detachAll();
    }

    /** Deletes one saved row. */
    public static void deleted(DaoSession daoSession, VideoBean bean) {
        if (bean == null) {
            return;
        }
        // Deletes by primary key when the bean is stored. Otherwise it falls back to deleting by
        // type and video id, and does nothing when either of those is missing.
        if (bean.getId() != null) {
            dao(daoSession).deleteByKey(bean.getId());
        } else if (bean.getVideoId() != null && bean.getType() != null) {
            dao(daoSession).queryBuilder()
                    .where(VideoBeanDao.Properties.Type.eq(bean.getType()),
                            VideoBeanDao.Properties.VideoId.eq(bean.getVideoId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao(daoSession).detachAll();
        }
    }

    /**
     * Overwrites the video fields, the type and the timestamp; it leaves the id and the category
     * fields alone.
     */
    private static void fill(VideoBean bean, VideoInfoBean info, String type) {
        bean.setVideoId(info.getVideoId());
        bean.setTitle(info.getTitle());
        bean.setImg(info.getCoverImage());
        bean.setPath(info.getLink());
        bean.setViews(info.getViews());
        bean.setDuration(info.getDuration());
        bean.setType(type);
        // The new timestamp is what moves a saved video to the top in findAllByType.
        bean.setUpdate(new Date());
    }

    private static VideoBeanDao dao(DaoSession daoSession) {
        return daoSession.getVideoBeanDao();
    }
}
