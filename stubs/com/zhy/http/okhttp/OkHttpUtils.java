/*
 * Stand-in for com.zhy.http.okhttp (okhttputils), which no registry serves: posts a JSON body over
 * okhttp and hands the reply text to a StringCallback on the main looper.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    /** The setting (a system property) that points the app's requests at its backend. */
    public static final String BASE_URL_PROPERTY = "sleep.backend.url";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The backend's base URL, without a trailing slash. */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080");
    }

    /** Posts json to baseUrl() + path; a non-2xx status is reported through onError. */
    public static void postJson(String path, String json, StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(baseUrl() + path).post(RequestBody.create(json, JSON)).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(body, 0));
                    } else {
                        IOException e = new IOException("HTTP " + response.code() + ": " + body);
                        main.post(() -> callback.onError(call, e, 0));
                    }
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}
