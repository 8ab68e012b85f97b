/*
 * Read-only comment record filled by field name; its like count adds the current user's own like
 * on top of the stored number.
 */
package com.braritia.sleep.entity;

import com.braritia.sleep.util.CommentDataUtil;

/**
 * A comment shipped with the app (res/raw/comments.json): title is the commenter's name, num the
 * likes it came with.
 */
public class CommentBean {
    private long id;
    private String title;
    private String content;
    private int num;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** Likes shown: the shipped count plus this user's own like. */
    public int getNum() {
        // Example: with num 12 this returns 13 once CommentDataUtil.isLiked(id) is true, and 12
        // otherwise. num itself is not changed here.
        return num + (CommentDataUtil.isLiked(id) ? 1 : 0);
    }
}
