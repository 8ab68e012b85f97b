/*
 * Connects CourseDetailActivity to its inflated views. The constructor looks up each id, checks
 * its type and stores it on the activity. It also gives eight ids a debouncing listener that
 * forwards every click to the activity's single onClick. Those eight clicked views are kept here
 * so that unbind can detach their listeners. Build this after the activity's content is set, and
 * call unbind at most once; it nulls every bound field on the activity.
 */
package com.braritia.sleep.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritia.sleep.R;
import com.braritia.sleep.entity.my_cache.VideoCacheView;

/**
 * Binds CourseDetailActivity's @BindView fields and routes its @OnClick ids to target.onClick.
 * Every lookup is required, so a layout missing one of these ids fails here naming the field.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private CourseDetailActivity target;

  /**
   * Clicked views, kept only so unbind can remove their listeners; jianjie, comment and menu have
   * no field on the activity.
   */
  private View jianjieClickView;
  private View commentClickView;
  private View menuClickView;
  private View btnCollectClickView;
  private View icPlayBtnClickView;
  private View ivBackClickView;
  private View videoDetailContainerClickView;
  private View addStuClickView;

  /**
   * Binds against the window's decor view, so setContentView must already have run; ids are
   * searched in the whole window tree.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btn_collect' and method 'onClick'");
    // castView throws, naming the field, if the view found is not a LinearLayout.
    target.btn_collect = Utils.castView(view, R.id.btn_collect, "field 'btn_collect'", LinearLayout.class);
    btnCollectClickView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables clicks after the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable id ends up in this one method, so the activity must tell the views apart
        // by clickedView's id.
        target.onClick(clickedView);
      }
    });
    // Plain field bindings: findRequiredViewAsType does the lookup and the type check in one call
    // and attaches no listener.
    target.btn_jianjie = Utils.findRequiredViewAsType(source, R.id.btn_jianjie, "field 'btn_jianjie'", TextView.class);
    target.btn_menu = Utils.findRequiredViewAsType(source, R.id.btn_menu, "field 'btn_menu'", TextView.class);
    target.btn_comment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_play_btn, "field 'icPlayBtn' and method 'onClick'");
    target.icPlayBtn = Utils.castView(view, R.id.ic_play_btn, "field 'icPlayBtn'", ImageView.class);
    icPlayBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.currVideoImg = Utils.findRequiredViewAsType(source, R.id.curr_video_img, "field 'currVideoImg'", ImageView.class);
    // myTopBar and topBar are bound as plain Views, with no type check.
    target.myTopBar = Utils.findRequiredView(source, R.id.myTopBar, "field 'myTopBar'");
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    // The type check means the layout must use VideoCacheView, or a subclass of it, at dk_player.
    target.dkPlayer = Utils.findRequiredViewAsType(source, R.id.dk_player, "field 'dkPlayer'", VideoCacheView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.iv_back, "field 'imageBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.currVideoTitle = Utils.findRequiredViewAsType(source, R.id.curr_video_title, "field 'currVideoTitle'", TextView.class);
    target.currVideoViews = Utils.findRequiredViewAsType(source, R.id.curr_video_views, "field 'currVideoViews'", TextView.class);
    // The whole video container is clickable too and forwards to the same onClick.
    view = Utils.findRequiredView(source, R.id.video_detail_container, "field 'videoContainer' and method 'onClick'");
    target.videoContainer = Utils.castView(view, R.id.video_detail_container, "field 'videoContainer'", RelativeLayout.class);
    videoDetailContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.detail_jianjie = Utils.findRequiredViewAsType(source, R.id.detail_jianjie, "field 'detail_jianjie'", ImageView.class);
    target.course_num = Utils.findRequiredViewAsType(source, R.id.course_num, "field 'course_num'", TextView.class);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    target.line_one = Utils.findRequiredViewAsType(source, R.id.line_one, "field 'line_one'", TextView.class);
    target.line_two = Utils.findRequiredViewAsType(source, R.id.line_two, "field 'line_two'", TextView.class);
    target.line_three = Utils.findRequiredViewAsType(source, R.id.line_three, "field 'line_three'", TextView.class);
    // Field name and id differ here: otherRecView is the view with id detail_rec_view.
    target.otherRecView = Utils.findRequiredViewAsType(source, R.id.detail_rec_view, "field 'otherRecView'", RecyclerView.class);
    target.comment_view = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'comment_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_stu, "field 'add_stu' and method 'onClick'");
    target.add_stu = Utils.castView(view, R.id.add_stu, "field 'add_stu'", TextView.class);
    addStuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Click-only ids: no field, just the listener.
    view = Utils.findRequiredView(source, R.id.jianjie, "method 'onClick'");
    jianjieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'onClick'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "method 'onClick'");
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after this.target is nulled.
    CourseDetailActivity target = this.target;
    // Target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not use them after unbind.
    target.btn_collect = null;
    target.btn_jianjie = null;
    target.btn_menu = null;
    target.btn_comment = null;
    target.icPlayBtn = null;
    target.currVideoImg = null;
    target.myTopBar = null;
    target.topBar = null;
    target.dkPlayer = null;
    target.imageBack = null;
    target.img_collect = null;
    target.currVideoTitle = null;
    target.currVideoViews = null;
    target.videoContainer = null;
    target.detail_jianjie = null;
    target.course_num = null;
    target.comment_num = null;
    target.line_one = null;
    target.line_two = null;
    target.line_three = null;
    target.otherRecView = null;
    target.comment_view = null;
    target.add_stu = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    jianjieClickView.setOnClickListener(null);
    jianjieClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    btnCollectClickView.setOnClickListener(null);
    btnCollectClickView = null;
    icPlayBtnClickView.setOnClickListener(null);
    icPlayBtnClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    videoDetailContainerClickView.setOnClickListener(null);
    videoDetailContainerClickView = null;
    addStuClickView.setOnClickListener(null);
    addStuClickView = null;
  }
}
