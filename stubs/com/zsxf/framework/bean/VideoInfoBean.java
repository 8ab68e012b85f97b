/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * one video (or article) row of the backend's /video reply.
 */
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String videoId;
    private String categoryId;
    private String title;
    private String link;
    private String coverImage;
    private String keywords;
    private String duration;
    private String author;
    private String sourceLink;
    private String upVote;
    private String views;
    private String description;

    public String getVideoId() {
        return videoId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getDuration() {
        return duration;
    }

    public String getAuthor() {
        return author;
    }

    public String getSourceLink() {
        return sourceLink;
    }

    public String getUpVote() {
        return upVote;
    }

    public String getViews() {
        return views;
    }

    @Override
    public String toString() {
        return "VideoInfoBean{videoId=" + videoId + ", categoryId=" + categoryId + ", title=" + title + ", link=" + link + "}";
    }
}
