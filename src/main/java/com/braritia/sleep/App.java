/*
 * Keeps the one Application instance in a static field and lazily opens a single greenDAO session
 * over sleep.db, which every caller of getDaoSession shares. Start-up is split in two: onCreate
 * stores only the instance and the utility context, while initUtils and initConfig run later. Both
 * of those read the static app, so onCreate must have run first. initConfig writes the channel
 * string to SharedPreferences and then opens the database, so the first open happens there unless
 * another caller reached getDaoSession earlier.
 */
package com.braritia.sleep;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.braritia.sleep.entity.dao.DaoMaster;
import com.braritia.sleep.entity.dao.DaoSession;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.greenrobot.greendao.database.Database;

/**
 * onCreate does only what must work before the consent dialog: it keeps the instance and
 * initialises blankj Utils (SPUtils, read by AmDialog, and the activity list exitAPP finishes).
 * Everything else waits for StartActivity to call initUtils and initConfig after consent.
 */
public class App extends Application {
    /**
     * File name given to DevOpenHelper; changing it makes the app open a different, empty
     * database.
     */
    private static final String DB_NAME = "sleep.db";
    private static App app;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any static call, since getDaoSession, initUtils and initConfig all
        // dereference app.
        app = this;
        // A new Application (a new process, or a new test) opens its own database.
        daoSession = null;
        // Reads no device data: it only keeps the context and tracks the activities.
        Utils.init(this);
    }

    /**
     * The greenDAO session over the on-device database, opened on first use.
     */
    public static synchronized DaoSession getDaoSession() {
        // The method synchronizes on the class, so the null check and the open act as one step and
        // two threads can't each build a session.
        if (daoSession == null) {
            // DevOpenHelper creates the tables on a fresh file and drops and recreates them when
            // the schema version changes.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME);
            // Opening the writable database is the point where the helper's onCreate or onUpgrade
            // runs.
            Database db = helper.getWritableDb();
            // The session is Session-scoped, so an entity loaded twice by the same key comes back
            // as the same object while this session lives.
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    /**
     * Finishes every activity of the app.
     */
    public static void exitAPP() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * Utility setup run after consent: blankj Utils and the Logger output.
     */
    public static void initUtils() {
        Utils.init(app);
        // Cleared first so a second call does not print every line twice.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * App setup run after consent: stores the channel number the config requests send (the
     * manifest's UMENG_CHANNEL meta-data, else "Umeng") and opens the database.
     */
    public static void initConfig() {
        String channel = null;
        try {
            // GET_META_DATA is needed; without it info.metaData stays null.
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString returns null when the key is absent or holds a non-string value
                // such as a number, and the fallback below covers that case.
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure channel stays null and the default below applies.
            e.printStackTrace();
        }
        // isEmpty treats null and "" alike, so a missing key, a failed lookup and an empty value
        // all end in the default string.
        if (StringUtils.isEmpty(channel)) {
            channel = "Umeng";
        }
        // Readers must use the key app_channel_no to get this value back.
        SPUtils.getInstance().put("app_channel_no", channel);
        // Called only for its side effect: the database opens now rather than on the first query.
        getDaoSession();
    }
}
