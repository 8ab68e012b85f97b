/*
 * Maps VideoBean objects to rows of VIDEO_BEAN for greenDAO's AbstractDao. Properties fixes the
 * ordinal and column of each of the thirteen fields, createTable and dropTable run the DDL,
 * bindValues writes one entity into a prepared statement, and readKey and readEntity read a cursor
 * row back. All of them share one column order: ordinal n is cursor column offset + n and
 * statement parameter n + 1, so a new field must be added at the same place in each. Reference
 * fields may be null, but total and flag never are, since their columns are NOT NULL.
 */
package com.braritia.sleep.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritia.sleep.entity.VideoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

// Written by hand in the form greenDAO's generator gives (no generator runs in this build).

/**
 * DAO for table "VIDEO_BEAN".
 */
public class VideoBeanDao extends AbstractDao<VideoBean, Long> {

    /**
     * Matches the quoted table name in the DDL below.
     */
    public static final String TABLENAME = "VIDEO_BEAN";

    /**
     * Properties of entity VideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key column _id, which SQLite fills on insert when the id is null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A text column, so lookups by videoId compare strings.
         */
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryTitle = new Property(3, String.class, "categoryTitle", false, "CATEGORY_TITLE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Views = new Property(7, String.class, "views", false, "VIEWS");
        public final static Property Duration = new Property(8, String.class, "duration", false, "DURATION");
        /**
         * TYPE is the only thing that separates the lists sharing this table (see VideoBean), so
         * queries filter on it.
         */
        public final static Property Type = new Property(9, String.class, "type", false, "TYPE");
        /**
         * int.class marks a primitive property, so it is always bound and read without a null
         * check.
         */
        public final static Property Total = new Property(10, int.class, "total", false, "TOTAL");
        /**
         * boolean.class is stored as INTEGER 1 or 0.
         */
        public final static Property Flag = new Property(11, boolean.class, "flag", false, "FLAG");
        /**
         * The Date is stored as epoch milliseconds, so a query on Update compares times
         * numerically.
         */
        public final static Property Update = new Property(12, java.util.Date.class, "update", false, "UPDATE");
    }


    public VideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates IF NOT EXISTS from the table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted, which lets UPDATE, an SQL keyword, serve as a column name.
        // TOTAL and FLAG are NOT NULL because they map to primitives, while UPDATE allows NULL for
        // a missing date. AUTOINCREMENT keeps ids from being reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT," + // 1: videoId
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"CATEGORY_TITLE\" TEXT," + // 3: categoryTitle
                "\"TITLE\" TEXT," + // 4: title
                "\"IMG\" TEXT," + // 5: img
                "\"PATH\" TEXT," + // 6: path
                "\"VIEWS\" TEXT," + // 7: views
                "\"DURATION\" TEXT," + // 8: duration
                "\"TYPE\" TEXT," + // 9: type
                "\"TOTAL\" INTEGER NOT NULL ," + // 10: total
                "\"FLAG\" INTEGER NOT NULL ," + // 11: flag
                "\"UPDATE\" INTEGER);"); // 12: update
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "VIDEO_BEAN", which fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoBean entity) {
        // The statement is reused between entities and null fields are skipped. Clearing first
        // makes each skipped parameter NULL rather than the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets a new id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The parameter index is ordinal + 1: videoId is property 1 and parameter 2.
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }

        String categoryTitle = entity.getCategoryTitle();
        if (categoryTitle != null) {
            stmt.bindString(4, categoryTitle);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }

        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(8, views);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        // Primitives are bound without a null check; total goes in as its int value, 0 for a new
        // object.
        stmt.bindLong(11, entity.getTotal());
        // flag becomes 1 or 0 to fit the NOT NULL INTEGER column, and readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(12, entity.getFlag() ? 1L: 0L);

        // Example: a Date 1 000 ms after the epoch is bound as 1000, and a null date leaves
        // parameter 13 NULL.
        java.util.Date update = entity.getUpdate();
        if (update != null) {
            stmt.bindLong(13, update.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoBean entity) {
        // Same binding as above, for the platform SQLiteStatement path; both overloads must change
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }

        String categoryTitle = entity.getCategoryTitle();
        if (categoryTitle != null) {
            stmt.bindString(4, categoryTitle);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }

        String views = entity.getViews();
        if (views != null) {
            stmt.bindString(8, views);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(9, duration);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        stmt.bindLong(11, entity.getTotal());
        stmt.bindLong(12, entity.getFlag() ? 1L: 0L);

        java.util.Date update = entity.getUpdate();
        if (update != null) {
            stmt.bindLong(13, update.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so column offset + 0 is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoBean readEntity(Cursor cursor, int offset) {
        // The argument order follows ordinals 0 to 12. Nullable columns are checked with isNull
        // because getLong returns 0 for NULL. total and flag skip the check because their columns
        // are NOT NULL.
        VideoBean entity = new VideoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // views
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.getInt(offset + 10), // total
            cursor.getShort(offset + 11) != 0, // flag
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)) // update
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoBean entity, int offset) {
        // Overwrites every field of an existing object from the row instead of building a new one,
        // so it must cover the same thirteen columns as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViews(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTotal(cursor.getInt(offset + 10));
        // Any non-zero stored value reads as true.
        entity.setFlag(cursor.getShort(offset + 11) != 0);
        // NULL stays null; otherwise the stored milliseconds become a new Date.
        entity.setUpdate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
     }

    @Override
    protected final Long updateKeyAfterInsert(VideoBean entity, long rowId) {
        // Writes the new row id back so the same object can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoBean entity) {
        // Returns null for a null entity. hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoBean entity) {
        // True once the object has been inserted or loaded; a newly built VideoBean reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows updates of existing rows through this DAO.
        return true;
    }

}
