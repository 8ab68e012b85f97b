/*
 * Turns a video's sourceLink into a playable address and hands it to a VideoView. playBiliVideo
 * looks first in the caller's urlMap, which it fills with every address the backend resolves;
 * otherwise it posts the link to /bilibili. An answer is played only while its link is still
 * pendingLink, so a later request or cancel silences the earlier ones.
 */
package com.braritia.sleep.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.VideoInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays bilibili videos, whose play address is resolved at run time by the backend (/bilibili).
 */
public class bilibiliUtil {
    private static final String TAG = "bilibiliUtil";
    /** The link asked for last: an older answer arriving late is not played. */
    private String pendingLink;

    /**
     * Resolves the play address of list[pos]'s sourceLink (from urlMap when it was resolved before,
     * else from the backend, then kept in urlMap), sets it on player and, with autoPlay, starts it.
     */
    public void playBiliVideo(Activity activity, List<VideoInfoBean> list, Map<String, String> urlMap,
                              boolean autoPlay, VideoView player, int pos) {
        // A position outside the list, or a missing link, starts nothing and leaves the previous
        // pendingLink in place.
        if (list == null || pos < 0 || pos >= list.size()) {
            return;
        }
        String link = list.get(pos).getSourceLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // Set before the cache check, so even a cached play supersedes a request that is still
        // under way.
        pendingLink = link;
        // urlMap must not be null: it is read here and written when the reply arrives.
        String cached = urlMap.get(link);
        if (!TextUtils.isEmpty(cached)) {
            play(player, cached, autoPlay);
            return;
        }
        String body;
        try {
            // The request body is {"sourceLink": link}.
            body = new JSONObject().put("sourceLink", link).toString();
        } catch (JSONException e) {
            return;
        }
        OkHttpUtils.postJson("/bilibili", body, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "resolve failed: " + e.getMessage());
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                String url = null;
                try {
                    JSONObject reply = new JSONObject(response);
                    // Only code "0" with a non-empty data.url counts. A missing data object or url
                    // leaves url null, and the method ends in the failure toast below.
                    if ("0".equals(reply.optString("code"))) {
                        JSONObject data = reply.optJSONObject("data");
                        url = data == null ? null : data.optString("url", null);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "bad reply: " + response);
                }
                if (TextUtils.isEmpty(url)) {
                    if (!activity.isFinishing()) {
                        Toast.makeText(activity, "视频地址获取失败", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // The address is cached even when the answer is no longer wanted, so choosing that
                // video again plays at once.
                urlMap.put(link, url);
                // the screen may have closed while the address was resolved
                if (link.equals(pendingLink) && !activity.isFinishing() && !activity.isDestroyed()) {
                    play(player, url, autoPlay);
                }
            }
        });
    }

    /** Drops the answer still awaited: another lesson was chosen. */
    public void cancel() {
        pendingLink = null;
    }

    private void play(VideoView player, String url, boolean autoPlay) {
        // release resets the player before the new address is set, so the old video does not keep
        // playing.
        player.release();
        player.setUrl(url);
        if (autoPlay) {
            player.start();
        }
    }
}
