/*
 * Mutable greenDAO entity for the VIDEO_BEAN table, mapped column by column by VideoBeanDao. Text
 * fields are stored as TEXT and may be null, total and flag go into non-null integer columns, and
 * update is stored as epoch milliseconds. One table holds several lists that only type tells
 * apart, so queries on it must filter by type.
 */
package com.braritia.sleep.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A saved video row. type says which list it belongs to: "collect" (favourites), "history"
 * (watched), "INDEX" (a course added to study; videoId is its current lesson) or "CHILD" (one
 * lesson of a studied course; flag is true once watched to the end).
 */
@Entity
public class VideoBean {
    /**
     * Null until the row is inserted; the DAO then sets it from the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Stored as text even when it holds a number, so lookups by videoId compare strings.
     */
    private String videoId;
    private String categoryId;
    private String categoryTitle;
    private String title;
    private String img;
    private String path;
    /**
     * Kept as the text it was given; this code does no arithmetic on it.
     */
    private String views;
    /**
     * Also kept as given text, not parsed into a length.
     */
    private String duration;
    private String type;
    /** Number of lessons in the course (study rows). */
    private int total;
    /**
     * Stored as 1 or 0 in a NOT NULL column; a new object starts as false.
     */
    private boolean flag;
    /** Last time the row was saved or changed. */
    private Date update;

    /**
     * VideoBeanDao.readEntity calls this constructor, so the parameter order must stay in step
     * with the Properties ordinals 0 to 12.
     */
    public VideoBean(Long id, String videoId, String categoryId, String categoryTitle, String title,
                     String img, String path, String views, String duration, String type, int total,
                     boolean flag, Date update) {
        this.id = id;
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.title = title;
        this.img = img;
        this.path = path;
        this.views = views;
        this.duration = duration;
        this.type = type;
        this.total = total;
        this.flag = flag;
        this.update = update;
    }

    /**
     * No-arg constructor: total starts at 0, flag at false and every reference at null.
     */
    public VideoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Named getFlag rather than isFlag; VideoBeanDao calls it by this name.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public Date getUpdate() {
        return update;
    }

    public void setUpdate(Date update) {
        this.update = update;
    }
}
