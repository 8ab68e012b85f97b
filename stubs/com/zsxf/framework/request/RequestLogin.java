/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * posts a ReqLoginBean as JSON to the backend's /login (see OkHttpUtils.baseUrl);
 * the reply text goes to callback.
 */
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;

public class RequestLogin {
    public static void login(ReqLoginBean bean, StringCallback callback) {
        OkHttpUtils.postJson("/login", new Gson().toJson(bean), callback);
    }
}
