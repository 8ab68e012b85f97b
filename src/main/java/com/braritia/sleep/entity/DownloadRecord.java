/*
 * Mutable greenDAO entity for the DOWNLOAD_RECORD table. DownloadRecordDao maps its five fields to
 * columns in declaration order, and type decides which list a row belongs to.
 */
package com.braritia.sleep.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A record shown in the record lists (see BaseMapper for the types).
 */
@Entity
public class DownloadRecord {
    /**
     * A null id means the row is not inserted yet; the DAO fills it with the new row id after
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String imageUrl;
    private String contents;
    /**
     * BaseMapper compares this by exact string, so a row is listed only if type equals one of
     * BaseMapper's TYPE_ constants.
     */
    private String type;

    /**
     * DownloadRecordDao.readEntity uses this constructor, so the argument order must match the
     * column order.
     */
    public DownloadRecord(Long id, String title, String imageUrl, String contents, String type) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.contents = contents;
        this.type = type;
    }

    /**
     * No-arg constructor for building a row before it is inserted.
     */
    public DownloadRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
