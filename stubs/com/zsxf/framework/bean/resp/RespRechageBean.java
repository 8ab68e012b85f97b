/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /plans reply: the membership plans.
 */
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
