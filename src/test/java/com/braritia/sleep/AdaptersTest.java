/*
 * Drives each list adapter through a RecyclerView set as the content of one Robolectric
 * FragmentActivity, and checks that rows bind their data and that tap listeners receive the
 * adapter position. show attaches an adapter and lays it out at a fixed size so that every row of
 * these short lists gets a view holder. tapRow1 then clicks row 1 and expects exactly [1] in a
 * shared taps list, and row and assertText find views by adapter position. The record-list test
 * writes DownloadRecord rows through the app's DAO session and reads them back with BaseMapper, so
 * it depends on the database that AppTest closes after each test.
 */
package com.braritia.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritia.sleep.entity.BaseMapper;
import com.braritia.sleep.entity.CategoryBean;
import com.braritia.sleep.entity.DownloadRecord;
import com.braritia.sleep.ui.adapter.BasicsAdapter;
import com.braritia.sleep.ui.adapter.BrowseRecordsAdapter;
import com.braritia.sleep.ui.adapter.CodewordsAdapter;
import com.braritia.sleep.ui.adapter.CompleteAdapter;
import com.braritia.sleep.ui.adapter.DetailAdapter;
import com.braritia.sleep.ui.adapter.FeedBackListAdapter;
import com.braritia.sleep.ui.adapter.HomePageAdapter;
import com.braritia.sleep.ui.adapter.MyCollectionAdapter;
import com.braritia.sleep.ui.adapter.TodayAdapter;
import com.braritia.sleep.ui.adapter.VideoAdapter;
import com.braritia.sleep.ui.bean.WeatherBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The list adapters no screen uses, each in a RecyclerView of a plain activity. */
public class AdaptersTest extends AppTest {
    /**
     * One activity serves every adapter in a test. Each show call replaces its content view, so
     * only the latest RecyclerView is attached.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void rowsShowTheirDataAndTapsReportThePosition() {
        // Two videos, so that row 1 exists for tapRow1, which always taps position 1.
        List<VideoInfoBean> videos = new ArrayList<>();
        for (String t : new String[]{"雨声", "海浪"}) {
            VideoInfoBean v = new VideoInfoBean();
            v.setTitle(t);
            v.setCoverImage("");
            videos.add(v);
        }
        // Gson reads the single-quoted, unquoted-key JSON leniently, so list can parse this short
        // form into RowsBean objects.
        List<CategoryBean.RowsBean> cats = list(CategoryBean.RowsBean.class,
                "[{categoryName:'冥想',description:'放松'},{categoryName:'助眠',description:'入睡'}]");
        // Shared by every adapter in this test. tapRow1 clears it before each tap, so the [1]
        // check sees only the current adapter's report.
        List<Integer> taps = new ArrayList<>();

        BasicsAdapter basics = new BasicsAdapter(activity, cats);
        // Each tap's reported position is appended to taps.
        basics.setOnItemClickListener(taps::add);
        // The drawable may arrive only after layout, so waitFor keeps running the main looper, for
        // up to 5 s, until the image has one.
        ImageView image = (ImageView) row(tapRow1(basics, R.id.basicsLay, taps), 1, R.id.imageBasics);
        waitFor("category image", () -> image.getDrawable() != null);

        // Each adapter gets its own copy of the list, so changes one adapter makes to its data
        // cannot reach the next.
        CodewordsAdapter codewords = new CodewordsAdapter(activity, new ArrayList<>(videos));
        codewords.setOnItemClickListener(taps::add);
        assertText("海浪", tapRow1(codewords, R.id.linCodeItem, taps), 1, R.id.txtTitle);

        CompleteAdapter complete = new CompleteAdapter(activity, new ArrayList<>(videos));
        complete.setOnItemClickListener(taps::add);
        // CompleteAdapter reports taps from its ItemWoodenFish view, not from the row root.
        assertText("海浪", tapRow1(complete, R.id.ItemWoodenFish, taps), 1, R.id.textTitle);

        VideoAdapter video = new VideoAdapter(activity, cats);
        video.setOnItemClickListener(taps::add);
        // rv is kept so that two texts of the same row can be checked.
        RecyclerView rv = tapRow1(video, R.id.linImproveSleep, taps);
        assertText("助眠", rv, 1, R.id.videoName);
        assertText("入睡", rv, 1, R.id.textName);

        // The tapped part is drawn as "studying", the others as "go study".
        DetailAdapter detail = new DetailAdapter(activity, list(VideoExtBean.class, "[{title:'第一节'},{title:'第二节'}]"));
        detail.setOnItemClickListener(taps::add);
        rv = tapRow1(detail, R.id.item_container, taps);
        assertText("第二节", rv, 1, R.id.index_cai_title);
        assertText("学习中", rv, 1, R.id.textStart);
        // Row 0 was not tapped, so after the relayout in tapRow1 it still shows the other label.
        assertText("去学习", rv, 0, R.id.textStart);

        WeatherBean sunny = new WeatherBean();
        sunny.setAirQuality("优");
        WeatherBean smog = new WeatherBean();
        smog.setAirQuality("轻度污染");
        // No layout of the app holds txtAirQuality (no screen shows this list): rows are a bare TextView.
        TodayAdapter today = new TodayAdapter(0, new ArrayList<>(Arrays.asList(sunny, smog))) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                TextView air = new TextView(parent.getContext());
                air.setId(R.id.txtAirQuality);
                return new BaseViewHolder(air);
            }
        };
        // This listener receives adapter, view and position. Only the position is recorded, to
        // match the [1] check in tapRow1.
        today.setOnItemClickListener((a, v, position) -> taps.add(position));
        // A clickId of 0 makes tapRow1 click the row view itself, which here is the TextView.
        assertText("轻度污染", tapRow1(today, 0, taps), 1, R.id.txtAirQuality);
    }

    /** Rows past the end of a fixed table of colours or pictures start the table again. */
    @Test
    public void rowsPastTheArtTablesShowTheirTitles() {
        // There are 53 entries, and each title names its index, so position 52 must show '第52',
        // far beyond the start of any short table.
        List<VideoInfoBean> videos = new ArrayList<>();
        List<CategoryBean.RowsBean> cats = new ArrayList<>();
        for (int i = 0; i < 53; i++) {
            videos.add(new Gson().fromJson("{title:'第" + i + "',coverImage:'c.png'}", VideoInfoBean.class));
            cats.add(new Gson().fromJson("{categoryName:'第" + i + "'}", CategoryBean.RowsBean.class));
        }
        // Each adapter is scrolled to a different position, and the check reads the title bound at
        // that exact adapter position. For example, position 12 must show '第12'.
        assertText("第52", scrolled(new CodewordsAdapter(activity, videos), 52), 52, R.id.txtTitle);
        assertText("第12", scrolled(new CompleteAdapter(activity, new ArrayList<>(videos)), 12), 12, R.id.textTitle);
        assertText("第12", scrolled(new HomePageAdapter(activity, new ArrayList<>(videos)), 12), 12, R.id.textTitle);
        assertText("第5", scrolled(new VideoAdapter(activity, cats), 5), 5, R.id.videoName);
    }

    /**
     * scrollToPosition takes effect only on the next layout pass, so layout runs again before the
     * holder at position is looked up.
     */
    private RecyclerView scrolled(RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView rv = show(adapter);
        rv.scrollToPosition(position);
        layout(rv);
        return rv;
    }

    @Test
    public void feedbackRowsHideThePhoneMiddleShowOnlyGivenRepliesAndReportTaps() {
        // The first entry has a full phone number and a reply, and the second has a short number
        // and no reply. Together they cover a masked and an unmasked phone, and a shown and a
        // hidden reply block.
        FeedBackListAdapter feedback = new FeedBackListAdapter(activity, list(FeedBackBean.class,
                "[{phone:'13812345678',createTime:'2024-01-02',opinion:'声音太小',reply:'已调整'},"
                        + "{phone:'12345',opinion:'很好'}]"));
        List<Integer> taps = new ArrayList<>();
        feedback.setOnItemClickListener(taps::add);
        RecyclerView rv = show(feedback);
        // Rows 0 and 1 are clicked with a layout between them, and the listener must report each
        // position in order.
        assertTrue(row(rv, 0, 0).performClick());
        layout(rv);
        assertTrue(row(rv, 1, 0).performClick());
        assertEquals(Arrays.asList(0, 1), taps);
        layout(rv);
        // The eleven-digit number keeps its first three and last two digits with six stars between
        // them. The five-digit number in row 1 is shown unchanged.
        assertText("138******78", rv, 0, R.id.phone_txt);
        assertText("2024-01-02", rv, 0, R.id.create_time_txt);
        assertText("声音太小", rv, 0, R.id.opinion_txt);
        assertText("已调整", rv, 0, R.id.reply_txt);
        assertEquals(View.VISIBLE, row(rv, 0, R.id.reply_container).getVisibility());
        assertText("12345", rv, 1, R.id.phone_txt);
        // Row 1 has no reply, so its whole reply container is GONE, not just empty.
        assertEquals(View.GONE, row(rv, 1, R.id.reply_container).getVisibility());
    }

    /** Browse records (type browse) and my collection (type download): tap, select mode, delete. */
    @Test
    public void recordListsSelectAndDeleteTheirRowsFromTheDatabase() {
        // The same steps run for both record types. other holds the opposite type, whose single
        // record must survive every delete.
        for (String type : new String[]{BaseMapper.TYPE_BROWSE, BaseMapper.TYPE_DOWNLOAD}) {
            boolean browse = type.equals(BaseMapper.TYPE_BROWSE);
            String other = browse ? BaseMapper.TYPE_DOWNLOAD : BaseMapper.TYPE_BROWSE;
            // Three records of the tested type. Their insertion order decides their row order when
            // they are read back.
            for (String title : new String[]{"甲", "乙", "丙"}) {
                App.getDaoSession().getDownloadRecordDao().insert(new DownloadRecord(null, title, null, "内容" + title, type));
            }
            // One record of the other type, which this list must neither show nor delete.
            App.getDaoSession().getDownloadRecordDao().insert(new DownloadRecord(null, "别类", null, "", other));
            List<Integer> taps = new ArrayList<>();
            RecyclerView.Adapter<?> adapter;
            // View ids that differ between the two adapters' layouts. The rest of the loop uses
            // only these names.
            int item, box, title;
            if (browse) {
                // The adapter starts with an empty list and receives the matching records through
                // addData.
                BrowseRecordsAdapter a = new BrowseRecordsAdapter(activity, activity, new ArrayList<>());
                a.addData(BaseMapper.findBrowseRecords());
                a.setOnItemClickListener(taps::add);
                adapter = a;
                item = R.id.linBrowse; box = R.id.linSelects; title = R.id.tvBrowseTitle;
            } else {
                MyCollectionAdapter a = new MyCollectionAdapter(activity, activity, new ArrayList<>());
                a.addData(BaseMapper.findDownloads());
                a.setOnItemClickListener(taps::add);
                adapter = a;
                item = R.id.templet_item_container; box = R.id.linSelect; title = R.id.item_templet_title;
            }
            RecyclerView rv = tapRow1(adapter, item, taps);
            assertText("乙", rv, 1, title); // newest first: 丙 乙 甲
            if (browse) assertText("内容乙", rv, 1, R.id.tvBrowseDescribe);
            // Outside select mode a row's tick box is GONE. The type is the assertion message, so
            // a failure names the list that broke.
            assertEquals(type, View.GONE, row(rv, 0, box).getVisibility());

            // select turns select mode on through updateData, and the boxes become VISIBLE once
            // the list is laid out again.
            select(adapter, true);
            layout(rv);
            assertEquals(type, View.VISIBLE, row(rv, 0, box).getVisibility());
            // Row 0 is ticked once. Row 2 gets three clicks (tick, untick, tick), so it ends up
            // ticked.
            row(rv, 0, box).performClick();
            row(rv, 2, box).performClick();
            row(rv, 2, box).performClick(); // unticks again
            row(rv, 2, box).performClick();
            row(rv, 1, item).performClick(); // redraws every row
            layout(rv);
            // ticks reads each box's icon, so [true, false, true] means rows 0 and 2 are ticked
            // and row 1, tapped as a whole row, is not.
            assertEquals(type, Arrays.asList(true, false, true), ticks(rv, box));
            // The two ticked rows leave both the adapter and the database, so only 乙 is left, both
            // stored and shown.
            delete(adapter);
            layout(rv);
            assertEquals(type, Arrays.asList("乙"), titles(type));
            assertEquals(type, 1, adapter.getItemCount());
            assertText("乙", rv, 0, title);

            // The one row left, ticked and deleted in turn; the other kind of record stays.
            row(rv, 0, box).performClick();
            // Deleting the one ticked row leaves no record of this type in the database.
            delete(adapter);
            assertEquals(type, Arrays.asList(), titles(type));
            assertEquals(type, Arrays.asList("别类"), titles(other));
            // Clears every record, including the other type, before the next pass inserts its own.
            App.getDaoSession().getDownloadRecordDao().deleteAll();
        }
    }

    /**
     * Both adapters have updateData(boolean) but no common type for it, so instanceof picks the
     * cast. Any other adapter is treated as a MyCollectionAdapter.
     */
    private static void select(RecyclerView.Adapter<?> a, boolean on) {
        if (a instanceof BrowseRecordsAdapter) ((BrowseRecordsAdapter) a).updateData(on);
        else ((MyCollectionAdapter) a).updateData(on);
    }

    /**
     * isSelect() must be true before delSelect is called, so a delete the adapter does not
     * consider active fails the test.
     */
    private static void delete(RecyclerView.Adapter<?> a) {
        if (a instanceof BrowseRecordsAdapter) {
            assertTrue(((BrowseRecordsAdapter) a).isSelect());
            ((BrowseRecordsAdapter) a).delSelect();
        } else {
            assertTrue(((MyCollectionAdapter) a).isSelect());
            ((MyCollectionAdapter) a).delSelect();
        }
    }

    /**
     * Only three rows are read, the list's size before the delete. Each box's first child is its
     * icon, which counts as ticked when its drawable was created from collection_select.
     */
    private static List<Boolean> ticks(RecyclerView rv, int box) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageView icon = (ImageView) ((ViewGroup) row(rv, i, box)).getChildAt(0);
            out.add(shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.collection_select);
        }
        return out;
    }

    /**
     * Reads one type's titles straight from the database, so the checks see what delSelect stored
     * and not only what the adapter shows.
     */
    private static List<String> titles(String type) {
        List<DownloadRecord> rows = type.equals(BaseMapper.TYPE_BROWSE) ? BaseMapper.findBrowseRecords() : BaseMapper.findDownloads();
        return rows.stream().map(DownloadRecord::getTitle).collect(Collectors.toList());
    }

    /** Shows the adapter, taps row 1's view clickId (0: the row itself) and expects [1] reported. */
    private RecyclerView tapRow1(RecyclerView.Adapter<?> adapter, int clickId, List<Integer> taps) {
        // taps is cleared after show, so reports from earlier adapters do not count. The adapter's
        // class name is the failure message, and the final layout lets the rows show the state the
        // tap produced.
        RecyclerView rv = show(adapter);
        taps.clear();
        assertTrue(row(rv, 1, clickId).performClick());
        assertEquals(adapter.getClass().getSimpleName(), Arrays.asList(1), taps);
        layout(rv);
        return rv;
    }

    /**
     * Each call builds a new RecyclerView with a vertical LinearLayoutManager, sets it as the
     * activity's content and lays it out at once so its holders exist.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        layout(rv);
        return rv;
    }

    /**
     * Measures and lays out at exactly 720 by 5000 pixels. The tall height lets a short list lay
     * out all its rows, so lookups by position find their holders.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 5000);
    }

    /**
     * An id of 0 returns the row view itself; any other id is searched within the row. A position
     * without a holder, such as a row outside the laid-out area, fails with "row N".
     */
    private static View row(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    /**
     * The found view is cast to TextView, so id must name a TextView in that row.
     */
    private static void assertText(String text, RecyclerView rv, int position, int id) {
        assertEquals(text, ((TextView) row(rv, position, id)).getText().toString());
    }

    /**
     * TypeToken.getParameterized builds the List-of-type at runtime, so one helper can parse a
     * list of any bean.
     */
    private static <T> List<T> list(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
