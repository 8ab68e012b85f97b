/*
 * Walks the meditation screens against the BackendServer. MainActivity's Atlas page lists
 * categories, a category starts MoreVideoActivity, a video starts CourseDetailActivity, and
 * CollectionActivity shows history and favourites stored through DbUtil. Robolectric does not
 * chain activities, so each test reads the next intent with started and builds that activity from
 * it. State is checked through views, through the player's private mUrl and the activity's urlMap
 * read by reflection, and through VideoBean rows stored under type strings such as history,
 * collect, INDEX and CHILD. tap always runs the main looper afterwards, while laidOut does not,
 * and one race check depends on that difference.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.braritia.sleep.entity.VideoBean;
import com.braritia.sleep.ui.activity.CollectionActivity;
import com.braritia.sleep.ui.activity.CourseDetailActivity;
import com.braritia.sleep.ui.activity.MainActivity;
import com.braritia.sleep.ui.activity.MembershipCenterActivity;
import com.braritia.sleep.ui.activity.MoreVideoActivity;
import com.braritia.sleep.util.CommentDataUtil;
import com.braritia.sleep.util.DbUtil;
import com.braritia.sleep.util.ResponseUtils;
import com.google.gson.Gson;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import xyz.doikki.videoplayer.player.VideoView;

/** Meditation: categories → category videos → course detail, and the history / favourites screen. */
public class MeditationTest extends AppTest {
    /**
     * An expiry far in the future, given by vip to both the server and ResponseUtils, so VIP
     * status cannot run out during a test.
     */
    private static final String FUTURE = "2099-12-31 23:59:59";

    /** The Atlas page's categories open their videos (or the membership page), a video the course. */
    @Test
    public void atlasCategoryOpensVideosThenCourse() {
        // The Atlas list is on page index 2 of the ViewPager.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(2, false);
        RecyclerView atlas = main.findViewById(R.id.atlasView);
        // The categories load from the server, so the test waits for all four rows before reading
        // row 1.
        waitFor("categories", () -> atlas.getAdapter().getItemCount() == 4);
        assertEquals("呼吸放松", text(row(atlas, 1), R.id.txtAlTitle));
        tap(row(atlas, 1).findViewById(R.id.linAtlasDream));
        Intent more = started(MoreVideoActivity.class);
        // The extras carry the tapped category's id and title into MoreVideoActivity.
        assertEquals("2442", more.getStringExtra("sourceItemId"));
        assertEquals("呼吸放松", more.getStringExtra("sourceTitle"));

        MoreVideoActivity mv = Robolectric.buildActivity(MoreVideoActivity.class, more).setup().get();
        RecyclerView videos = mv.findViewById(R.id.moreVideoList);
        waitFor("category videos", () -> videos.getAdapter().getItemCount() == 4);
        // The count text shows the four videos of this category.
        assertEquals("共4集", text(mv.getWindow().getDecorView(), R.id.moreCount));
        assertEquals("腹式呼吸练习", text(row(videos, 2), R.id.class_item_title));
        tap(row(videos, 2).findViewById(R.id.class_item_container));
        Intent detail = started(CourseDetailActivity.class);
        assertEquals("2442", detail.getStringExtra("sourceItemId"));
        assertEquals("呼吸放松", detail.getStringExtra("categoryTitle"));
        CourseDetailActivity cd = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        // The course opens on the tapped video, so the player's address must become that video's
        // media URL.
        waitFor("the tapped video", () -> media("10037").equals(url(cd)));
        assertEquals("腹式呼吸练习", text(cd.getWindow().getDecorView(), R.id.curr_video_title));
        // Opening a video also stores it as the newest history entry.
        assertEquals("10037", stored("history").get(0).getVideoId());

        // pay on: a non-VIP is sent to the membership page, a VIP to the videos
        SPUtils.getInstance().put("app.pay.switch", "0");
        // Row 0 is tapped with pay on and no VIP, so the membership page starts instead of the
        // videos.
        tap(row(atlas, 0).findViewById(R.id.linAtlasDream));
        started(MembershipCenterActivity.class);
        // After vip, the same tap on row 0 opens its category's videos.
        vip();
        tap(row(atlas, 0).findViewById(R.id.linAtlasDream));
        assertEquals("2440", started(MoreVideoActivity.class).getStringExtra("sourceItemId"));
    }

    /** The course lists its videos, plays the chosen one (bilibili through /bilibili), tabs switch. */
    @Test
    public void courseListsPlaysAndSwitchesTabs() {
        // vid "1" opens on 10032; the other tests' vid "0" opens on 10031.
        CourseDetailActivity cd = course("2440", "1");
        waitFor("video", () -> media("10032").equals(url(cd)));
        View root = cd.getWindow().getDecorView();
        assertEquals("共4集", text(root, R.id.course_num));
        RecyclerView list = cd.findViewById(R.id.detail_rec_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // The playing row, position 1, is marked as being studied.
        assertEquals("学习中", text(row(list, 1), R.id.textStart));

        // The controller container is read by reflection, and its child count is kept to check
        // that switching lessons replaces the controls rather than adding more.
        ViewGroup controls = ReflectionHelpers.getField(cd.findViewById(R.id.dk_player), "mVideoController");
        int shown = controls.getChildCount();
        // a bilibili lesson, then a direct one before its address arrives: the late address is dropped
        row(list, 2).findViewById(R.id.item_container).performClick();
        // laidOut, not row: the main looper does not run between the two clicks, so the bilibili
        // lesson's address is still pending when lesson 0 is chosen.
        laidOut(list, 0).findViewById(R.id.item_container).performClick();
        // Once urlMap holds the bilibili address, the player must still be on lesson 0. The late
        // address did not replace it.
        waitFor("bilibili address", () -> !ReflectionHelpers.<Map<?, ?>>getField(cd, "urlMap").isEmpty());
        assertEquals(media("10031"), url(cd));
        assertEquals("认识正念", text(root, R.id.curr_video_title));
        // Choosing lesson 2 again uses the address now held, served under /media/bili- on the
        // server.
        tap(row(list, 2).findViewById(R.id.item_container));
        assertEquals(server.url() + "/media/bili-BV1Sleep0101.mp4", url(cd));
        assertEquals("觉察念头", text(root, R.id.curr_video_title));
        assertEquals("each lesson's controls replace the last's", shown, controls.getChildCount());

        // sections: video list, intro, comments
        tap(cd.findViewById(R.id.comment));
        // sections gives the visibility of list, intro and comments in that order, so exactly one
        // is true after each tab tap.
        assertEquals(Arrays.asList(false, false, true), sections(cd));
        tap(cd.findViewById(R.id.jianjie));
        assertEquals(Arrays.asList(false, true, false), sections(cd));
        tap(cd.findViewById(R.id.menu));
        assertEquals(Arrays.asList(true, false, false), sections(cd));

        // no vid: the first video plays and is stored in history, above the one opened by vid
        CourseDetailActivity first = course("2446", null);
        waitFor("first video", () -> media("10043").equals(url(first)));
        // ids keeps the stored order, newest first.
        assertEquals(Arrays.asList("10043", "10032"), ids(stored("history")));
    }

    /** Favourites toggle per lesson, study is added once, comments are listed and a like is kept. */
    @Test
    public void courseFavouritesStudyAndCommentLikes() {
        // The favourite button applies to whichever lesson is playing, here 10031.
        CourseDetailActivity cd = course("2440", "0");
        waitFor("video", () -> media("10031").equals(url(cd)));
        RecyclerView list = cd.findViewById(R.id.detail_rec_view);
        tap(cd.findViewById(R.id.btn_collect));
        assertEquals(Arrays.asList("10031"), ids(stored("collect")));
        // Lesson 1 shows its own empty heart. Favouriting it puts 10032 ahead of 10031.
        tap(row(list, 1).findViewById(R.id.item_container));
        assertEquals(false, hearted(cd));
        tap(cd.findViewById(R.id.btn_collect));
        assertEquals(Arrays.asList("10032", "10031"), ids(stored("collect")));
        tap(row(list, 0).findViewById(R.id.item_container));
        // Back on 10031 the heart is filled, and the next tap removes only 10031 from the
        // favourites.
        assertEquals(true, hearted(cd));
        tap(cd.findViewById(R.id.btn_collect));
        assertEquals(Arrays.asList("10032"), ids(stored("collect")));
        // Switching away and back redraws the heart from storage, which is now empty for 10031.
        tap(row(list, 1).findViewById(R.id.item_container));
        tap(row(list, 0).findViewById(R.id.item_container));
        assertEquals(false, hearted(cd));

        TextView stu = cd.findViewById(R.id.add_stu);
        // The first tap stores the course once under INDEX and its four lessons under CHILD. The
        // lessons are stored later, hence the wait.
        tap(stu);
        assertTrue(DbUtil.stuExists("2440"));
        assertEquals("已加入学习", stu.getText().toString());
        waitFor("lessons stored", () -> stored("CHILD").size() == 4);
        // A second tap only shows a toast, and INDEX and CHILD keep one and four entries.
        tap(stu);
        assertEquals("已经在学习任务了，无需重复添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored("INDEX").size());
        assertEquals(4, stored("CHILD").size());

        assertEquals("6", text(cd.getWindow().getDecorView(), R.id.comment_num));
        tap(cd.findViewById(R.id.comment));
        View c = row(cd.findViewById(R.id.comment_view), 0);
        assertEquals("晨光小鹿", text(c, R.id.c_title));
        assertEquals("36", text(c, R.id.c_num));
        // A like adds one to the count and is recorded by CommentDataUtil under comment id 244001.
        tap(c.findViewById(R.id.liked));
        assertEquals("37", text(c, R.id.c_num));
        assertTrue(CommentDataUtil.isLiked(244001));

        // reopened: still studied, the like is still counted and can be taken back
        CourseDetailActivity again = course("2440", "0");
        assertEquals("已加入学习", text(again.getWindow().getDecorView(), R.id.add_stu));
        View c2 = row(again.findViewById(R.id.comment_view), 0);
        // The stored like is applied when the screen is rebuilt, so the count shows 37, and
        // tapping again brings it back to 36.
        assertEquals("37", text(c2, R.id.c_num));
        tap(c2.findViewById(R.id.liked));
        assertEquals("36", text(c2, R.id.c_num));
        assertTrue(!CommentDataUtil.isLiked(244001));
    }

    /** A course with no lessons opens; study is added from replies with no total or no rows. */
    @Test
    public void courseTakesRepliesWithoutLessonsTotalOrRows() throws Exception {
        // One lesson row, whose categoryId is 7002, in a reply that has no total field.
        String lesson = "{\"code\":\"0\",\"rows\":[{\"videoId\":\"1\",\"categoryId\":\"7002\",\"link\":\"/1.mp4\"}]}";
        // The reply depends on the request body: 7001 gets an empty list with total 0, a body
        // holding both 7003 and 60 gets only a code with no total and no rows, and anything else
        // gets lesson.
        serve((path, body) -> body.contains("\"7001\"") ? "{\"code\":\"0\",\"total\":\"0\",\"rows\":[]}"
                : body.contains("\"7003\"") && body.contains("\"60\"") ? "{\"code\":\"0\"}" : lesson);
        CourseDetailActivity none = course("7001", null);
        waitFor("no lessons", () -> "共0集".equals(text(none.getWindow().getDecorView(), R.id.course_num)));
        // With no lessons nothing plays, so history stays empty.
        assertEquals(0, stored("history").size());

        // Study is added for 7003 and then 7002. Requests for 7003 that carry 60 get no rows, so
        // only 7002's lesson ends up under CHILD.
        for (String id : new String[]{"7003", "7002"}) {
            CourseDetailActivity cd = course(id, null);
            waitFor("lesson", () -> url(cd) != null);
            tap(cd.findViewById(R.id.add_stu));
            assertTrue(DbUtil.stuExists(id));
        }
        waitFor("7002's lesson stored", () -> stored("CHILD").size() == 1);
        // Without a total in the reply, the stored lesson's total is 1, the number of rows.
        assertEquals(1, stored("CHILD").get(0).getTotal());
    }

    /** Playback completion advances, except with pay on for a non-VIP (VIP dialog, stays). */
    @Test
    public void completionAdvancesBehindVipGate() {
        CourseDetailActivity cd = course("2440", "0");
        waitFor("video", () -> media("10031").equals(url(cd)));
        VideoView player = cd.findViewById(R.id.dk_player);
        // Calling onCompletion directly ends the current lesson. With pay off it moves on to 10032
        // and marks row 1.
        player.onCompletion();
        assertEquals(media("10032"), url(cd));
        assertEquals("专注一次呼吸", text(cd.getWindow().getDecorView(), R.id.curr_video_title));
        assertEquals("学习中", text(row(cd.findViewById(R.id.detail_rec_view), 1), R.id.textStart));

        // With pay on and no VIP, completion shows the VIP dialog and the player stays on 10032.
        SPUtils.getInstance().put("app.pay.switch", "0");
        player.onCompletion();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以下为VIP课程，升级会员观看全部视频？", shadowOf(dialog).getMessage().toString());
        assertEquals(media("10032"), url(cd));
        // The dialog's positive button leads to the membership page.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        started(MembershipCenterActivity.class);

        // After vip, completion moves on to the bilibili lesson, whose address comes from the
        // server, hence waitFor.
        vip();
        player.onCompletion();
        waitFor("next (bilibili) video", () -> (server.url() + "/media/bili-BV1Sleep0101.mp4").equals(url(cd)));
        assertEquals("觉察念头", text(cd.getWindow().getDecorView(), R.id.curr_video_title));
    }

    /** History / favourites are listed; a row is deleted, or viewed in the course screen on its own lesson. */
    @Test
    public void collectionListsDeletesAndViews() {
        // Two history rows and one favourite are inserted directly with DbUtil. Each list must
        // show only its own type.
        DbUtil.insert(App.getDaoSession(), video("10031", "2440", "认识正念"), "history");
        DbUtil.insert(App.getDaoSession(), video("10045", "2446", "想象一片海"), "history");
        DbUtil.insert(App.getDaoSession(), video("10032", "2440", "专注一次呼吸"), "collect");

        CollectionActivity fav = collection("collect");
        RecyclerView favList = fav.findViewById(R.id.history_rec_view);
        assertEquals(1, favList.getAdapter().getItemCount());
        assertEquals("专注一次呼吸", text(row(favList, 0), R.id.make_record_text));

        CollectionActivity h = collection("history");
        RecyclerView rv = h.findViewById(R.id.history_rec_view);
        assertEquals(View.VISIBLE, h.findViewById(R.id.data_message).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 1 holds 10031, the first one inserted, because history lists the newest first.
        assertEquals("认识正念", text(row(rv, 1), R.id.make_record_text));
        // The more button opens a dialog. 删除 asks for confirmation, and 确定 removes the row from
        // both the adapter and the database.
        tap(row(rv, 1).findViewById(R.id.make_record_more));
        clickText(ShadowDialog.getLatestDialog(), "删除");
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, stored("history").size());
        assertEquals("10045", stored("history").get(0).getVideoId());

        tap(row(rv, 0).findViewById(R.id.make_record_more));
        // 查看 starts the course screen for the row's category, and the course then opens on that
        // row's own lesson, 10045, not on the first.
        clickText(ShadowDialog.getLatestDialog(), "查看");
        Intent view = started(CourseDetailActivity.class);
        assertEquals("2446", view.getStringExtra("sourceItemId"));
        CourseDetailActivity cd = Robolectric.buildActivity(CourseDetailActivity.class, view).setup().get();
        waitFor("the row's lesson", () -> media("10045").equals(url(cd)));
        assertEquals("想象一片海", text(cd.getWindow().getDecorView(), R.id.curr_video_title));
    }

    /**
     * Marks the phone number as VIP until FUTURE on the server, and sets the same user type and
     * expiry in ResponseUtils.
     */
    private void vip() {
        server.setVip("13800000000", FUTURE);
        ResponseUtils.setUserType("1");
        ResponseUtils.setExpiresDate(FUTURE);
    }

    /**
     * The URL the server serves for a video id. For example, 10031 gives the server URL followed
     * by /media/10031.mp4.
     */
    private String media(String videoId) {
        return server.url() + "/media/" + videoId + ".mp4";
    }

    /**
     * Starts the course screen with a category id and a fixed categoryTitle, adding vid only when
     * one is given. A null vid makes the course open on its first video.
     */
    private static CourseDetailActivity course(String categoryId, String vid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("sourceItemId", categoryId).putExtra("categoryTitle", "正念入门");
        if (vid != null) {
            i.putExtra("vid", vid);
        }
        return Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
    }

    /**
     * type picks the stored VideoBean list to show and is also passed as the title.
     */
    private static CollectionActivity collection(String type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra("type", type).putExtra("title", type);
        return Robolectric.buildActivity(CollectionActivity.class, i).setup().get();
    }

    /**
     * The link is the server media path for the id, the same path that media turns into a full
     * URL.
     */
    private static VideoInfoBean video(String id, String categoryId, String title) {
        return new Gson().fromJson("{videoId:'" + id + "',categoryId:'" + categoryId + "',title:'" + title
                + "',link:'/media/" + id + ".mp4'}", VideoInfoBean.class);
    }

    /**
     * All stored VideoBeans of one type in the order DbUtil returns them, which these tests expect
     * to be newest first.
     */
    private static List<VideoBean> stored(String type) {
        return DbUtil.findAllByType(App.getDaoSession(), type);
    }

    private static List<String> ids(List<VideoBean> beans) {
        List<String> out = new ArrayList<>();
        for (VideoBean b : beans) {
            out.add(b.getVideoId());
        }
        return out;
    }

    /** Whether the favourite heart is shown filled. */
    private static boolean hearted(Activity a) {
        ImageView heart = a.findViewById(R.id.img_collect);
        // The heart counts as filled when its drawable was created from ic_collection_s.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collection_s;
    }

    /** The player's current address. */
    private static String url(Activity a) {
        // mUrl is a private field of the player, read by reflection. It is null until a lesson's
        // address is set.
        return ReflectionHelpers.getField(a.findViewById(R.id.dk_player), "mUrl");
    }

    private static List<Boolean> sections(Activity a) {
        List<Boolean> out = new ArrayList<>();
        for (int id : new int[]{R.id.detail_rec_view, R.id.detail_jianjie, R.id.comment_view}) {
            out.add(a.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return out;
    }

    /**
     * Takes the next started activity from the application's shadow, so each intent is checked
     * once. Comparing class names lets a missing intent fail with null in the message.
     */
    private static Intent started(Class<?> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out in full and returns row i's view. */
    private static View row(RecyclerView rv, int i) {
        // Running idle first lets replies waiting on the main looper reach the adapter before the
        // row is read.
        idle();
        return laidOut(rv, i);
    }

    /** Row i's view, laid out without running the main looper (replies waiting there stay waiting). */
    private static View laidOut(RecyclerView rv, int i) {
        // An UNSPECIFIED height measures the list to its full content, so every row gets a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void clickText(Dialog dialog, String label) {
        View v = find(dialog.getWindow().getDecorView(), label);
        assertTrue("no " + label, v != null);
        tap(v);
    }

    /** A tap, then the main looper (ButterKnife ignores a second tap until it ran). */
    private static void tap(View v) {
        // performClick must report a handled click, so a tap on a view with no listener fails.
        assertTrue(v.performClick());
        idle();
    }

    /**
     * A depth-first search of the view tree for the first TextView whose text equals label
     * exactly. It returns null when there is none.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
