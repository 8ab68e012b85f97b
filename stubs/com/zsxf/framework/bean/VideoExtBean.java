/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * an extra part of a video (a title per part).
 */
package com.zsxf.framework.bean;

public class VideoExtBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
