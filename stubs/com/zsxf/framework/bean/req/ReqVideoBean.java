/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /video request body (numbers travel as strings).
 */
package com.zsxf.framework.bean.req;

public class ReqVideoBean {
    private String appId;
    private String categoryId;
    private String pageIndex;
    private String pageSize;
    private String orderBy;
    private String videoType;
    private String extFlag;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setExtFlag(String extFlag) {
        this.extFlag = extFlag;
    }
}
