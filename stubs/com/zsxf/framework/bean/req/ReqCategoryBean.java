/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /category request body.
 */
package com.zsxf.framework.bean.req;

public class ReqCategoryBean {
    private String appId;
    private String code;
    private String pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
