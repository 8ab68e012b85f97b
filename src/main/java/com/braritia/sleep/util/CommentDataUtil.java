/*
 * Serves course comments from a JSON raw resource bundled with the app and keeps the user's likes
 * in shared preferences. findAll parses the file again on every call through read, then joins the
 * course's own list and the general list. read turns any failure into null, so callers get an
 * empty list instead of an exception. Each like is one boolean key per comment id.
 */
package com.braritia.sleep.util;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.braritia.sleep.R;
import com.braritia.sleep.entity.CommentBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Course comments shipped with the app (res/raw/comments.json); the user's likes are kept locally.
 */
public class CommentDataUtil {
    private static final String TAG = "CommentDataUtil";
    /**
     * The key is this prefix plus the id; for example, comment 42 is stored under
     * "comment.liked.42".
     */
    private static final String LIKE_KEY = "comment.liked.";

    /** Shape of comments.json. */
    private static class CommentFile {
        /** Comments of one course, by its category id. */
        Map<String, List<CommentBean>> categories;
        /** Comments shown under every course. */
        List<CommentBean> general;
    }

    /** The course's own comments followed by the general ones. */
    public static List<CommentBean> findAll(String sourceItemId) {
        List<CommentBean> result = new ArrayList<>();
        // The file is read and parsed on each call; no parsed copy is kept.
        CommentFile file = read(Utils.getApp());
        if (file == null) {
            return result;
        }
        // A null id or an absent categories map skips the course's own comments, but the general
        // ones are still returned.
        if (file.categories != null && sourceItemId != null) {
            List<CommentBean> own = file.categories.get(sourceItemId);
            if (own != null) {
                result.addAll(own);
            }
        }
        if (file.general != null) {
            result.addAll(file.general);
        }
        return result;
    }

    /** Whether the user liked this comment. */
    public static boolean isLiked(long commentId) {
        return SPUtils.getInstance().getBoolean(LIKE_KEY + commentId, false);
    }

    /** Records the user's like (true) or its removal (false). */
    public static void setLiked(long commentId, boolean liked) {
        if (liked) {
            SPUtils.getInstance().put(LIKE_KEY + commentId, true);
        } else {
            // Removing the key is enough to unlike, because isLiked reads a missing key as false.
            SPUtils.getInstance().remove(LIKE_KEY + commentId);
        }
    }

    private static CommentFile read(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.comments);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Gson fills the fields by name; a section missing from the file stays null, and
            // findAll checks for that.
            return new Gson().fromJson(reader, CommentFile.class);
        } catch (Exception e) {
            Log.e(TAG, "comments unreadable: " + e.getMessage());
            return null;
        }
    }
}
