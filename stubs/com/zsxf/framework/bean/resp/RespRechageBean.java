/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /plans reply: the membership plans.
 */
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {
    private String code;
    private String msg;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
