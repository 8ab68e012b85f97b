/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: the callback the app's
 * requests report to. Both methods are called on the main looper by OkHttpUtils.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
