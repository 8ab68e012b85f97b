/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * posts a ReqVideoBean as JSON to the backend's /video (see OkHttpUtils.baseUrl);
 * the reply text goes to callback.
 */
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqVideoBean;

public class RequestGetVideo {
    public static void getData(ReqVideoBean bean, StringCallback callback) {
        OkHttpUtils.postJson("/video", new Gson().toJson(bean), callback);
    }
}
