/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * the /login reply; data is the token.
 */
package com.zsxf.framework.bean.resp;

public class RespLoginBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
