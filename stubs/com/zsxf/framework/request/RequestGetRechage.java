/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * posts a ReqRechageBean as JSON to the backend's /plans (see OkHttpUtils.baseUrl);
 * the reply text goes to callback.
 */
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetRechage {
    public static void getData(ReqRechageBean bean, StringCallback callback) {
        OkHttpUtils.postJson("/plans", new Gson().toJson(bean), callback);
    }
}
