/*
 * Stand-in for the maker's client library (com.zsxf.framework), which no registry serves:
 * posts a ReqCategoryBean as JSON to the backend's /category (see OkHttpUtils.baseUrl);
 * the reply text goes to callback.
 */
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqCategoryBean;

public class RequestGetCategory {
    public static void getData(ReqCategoryBean bean, StringCallback callback) {
        OkHttpUtils.postJson("/category", new Gson().toJson(bean), callback);
    }
}
