/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * posts a ReqConfig as JSON to the backend's /config (see OkHttpUtils.baseUrl);
 * the reply text goes to callback.
 */
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {
    public static void getData(ReqConfig bean, StringCallback callback) {
        OkHttpUtils.postJson("/config", new Gson().toJson(bean), callback);
    }
}
