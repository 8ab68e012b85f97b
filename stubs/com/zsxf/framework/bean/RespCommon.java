/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the code and message every backend reply carries.
 */
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
