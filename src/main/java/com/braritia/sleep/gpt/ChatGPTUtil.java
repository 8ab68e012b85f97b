/*
 * Sends a text-generation request. The RequestBean tree is serialized with Gson and posted as a
 * JSON body, and the raw reply string goes to the caller's callback unparsed.
 */
package com.braritia.sleep.gpt;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Text generation through the backend.
 */
public class ChatGPTUtil {
    /** Posts the request as JSON to /gpt; the reply ({code, data:{text}}) goes to callback. */
    public static void chatData(RequestBean requestBean, StringCallback callback) {
        OkHttpUtils.postJson("/gpt", new Gson().toJson(requestBean), callback);
    }
}
