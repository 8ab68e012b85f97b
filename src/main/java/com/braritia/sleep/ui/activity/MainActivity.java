/*
 * Hosts the app's five top-level pages: a ViewPager whose adapter creates one fragment per title,
 * and a row of five tab labels that switch pages and are recolored whenever a page is selected. It
 * also finishes the account login flow. onActivityResult hands a successful reply to
 * saveLoginReply, which parses it, stores the token and flags the user data as changed; LoginUtils
 * then fetches the user info. saveLoginReply is static, so other screens reuse it for their own
 * login results.
 */
package com.braritia.sleep.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.braritia.sleep.R;
import com.braritia.sleep.ui.fragment.AtlasFragment;
import com.braritia.sleep.ui.fragment.CodewordFragment;
import com.braritia.sleep.ui.fragment.CompleteFragment;
import com.braritia.sleep.ui.fragment.HomePageFragment;
import com.braritia.sleep.ui.fragment.MyFragment;
import com.braritia.sleep.util.LoginUtils;
import com.braritia.sleep.util.ResponseUtils;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.util.EmptyUtils;

/**
 * The main window: the five top-level pages in a ViewPager with a bottom tab row.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    /**
     * Page titles in tab order. Their count sets both the tab array size and the adapter's page
     * count, and title i is passed to fragment i.
     */
    private static final String[] TITLES = {"助眠", "场景", "冥想", "文章", "我的"};

    private ViewPager viewPager;
    /**
     * Indexed like TITLES, and filled in onCreate before selectTab reads it.
     */
    private final TextView[] tabs = new TextView[TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.mainViewPager);
        // Must list the tab views in the same order as TITLES and the adapter's cases.
        int[] tabIds = {R.id.tabHome, R.id.tabScene, R.id.tabMeditation, R.id.tabArticle, R.id.tabMine};
        for (int i = 0; i < tabIds.length; i++) {
            // Copied into a final local so the lambda can capture it.
            final int index = i;
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setText(TITLES[i]);
            // false switches pages without the scroll animation; onPageSelected then recolors the
            // tabs.
            tabs[i].setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        }
        // The pages' setUserVisibleHint code (stop sound and timer when leaving) needs this behaviour.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager has no fragment for that position yet. Positions 0 to
                // 3 map to their own pages, and anything else maps to MyFragment.
                switch (position) {
                    case 0:
                        return HomePageFragment.newInstance(TITLES[0]);
                    case 1:
                        return CompleteFragment.newInstance(TITLES[1]);
                    case 2:
                        return AtlasFragment.newInstance(TITLES[2]);
                    case 3:
                        return CodewordFragment.newInstance(TITLES[3]);
                    default:
                        return MyFragment.newInstance(TITLES[4]);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        // Swipes and tab taps both arrive here, so the tab colors follow the current page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so the first tab is
        // colored here.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets colorAccent and the others color_999999; a position outside 0
            // to 4 leaves every tab in color_999999.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.colorAccent : R.color.color_999999));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super passes results of fragment-started requests (MyFragment's 2457) on to the fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request with an OK result is handled here; canceled logins and other
        // codes are ignored.
        if (requestCode == LoginUtils.REQUEST_CODE && resultCode == RESULT_OK) {
            if (saveLoginReply(data)) {
                // User info is fetched only after the token has been stored.
                LoginUtils.getUserInfo();
            }
        }
    }

    /**
     * Stores the token from the account login screen's reply (extra "resultKey") and marks the
     * user data as updated; false when the reply is missing or not a successful login.
     */
    public static boolean saveLoginReply(@Nullable Intent data) {
        // No reply intent means there is nothing to store.
        if (data == null) {
            return false;
        }
        // The extra is passed through getRealResponse, and every check below works on the string
        // it returns.
        String reply = ResponseBaseUtils.getRealResponse(data.getStringExtra("resultKey"));
        Log.d(TAG, "login reply: " + reply);
        if (!ResponseUtils.isSuccess(reply)) {
            return false;
        }
        RespLoginBean bean = new Gson().fromJson(reply, RespLoginBean.class);
        // All three checks must pass: a parsed body, code "0" and a non-empty data field, which is
        // the token stored below.
        if (bean == null || !"0".equals(bean.getCode()) || EmptyUtils.isEmpty(bean.getData())) {
            return false;
        }
        ResponseUtils.setUserToken(bean.getData());
        // The update flag is set only after the token, so it is never raised without one.
        ResponseUtils.setUserDataUpdate("1");
        return true;
    }
}
