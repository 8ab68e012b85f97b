/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /plans request body.
 */
package com.zsxf.framework.bean.req;

public class ReqRechageBean {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
