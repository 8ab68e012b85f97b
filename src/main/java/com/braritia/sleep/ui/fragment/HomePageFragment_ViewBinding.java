/*
 * Connects HomePageFragment's annotated view fields to the inflated layout and routes clicks on
 * linSetTime, imgOpen and imgShut to its onClick. The constructor looks up and casts each view.
 * unbind reverses every step: it clears the fragment's fields and removes the listeners.
 */
package com.braritia.sleep.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritia.sleep.R;
import com.braritia.sleep.view.water.WaterRippleView;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * These are kept so unbind can remove the click listeners from the same views it set them on.
   */
  private View linSetTimeClickable;
  private View imgOpenClickable;
  private View imgShutClickable;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the layout lacks that id, so
    // the layout must contain all eight ids.
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.waterView = Utils.findRequiredViewAsType(source, R.id.waterView, "field 'waterView'", WaterRippleView.class);
    target.reaView = Utils.findRequiredViewAsType(source, R.id.reaView, "field 'reaView'", RecyclerView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linSetTime, "field 'linSetTime' and method 'onClick'");
    target.linSetTime = Utils.castView(view, R.id.linSetTime, "field 'linSetTime'", LinearLayout.class);
    linSetTimeClickable = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgOpen, "field 'imgOpen' and method 'onClick'");
    target.imgOpen = Utils.castView(view, R.id.imgOpen, "field 'imgOpen'", ImageView.class);
    imgOpenClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgShut, "field 'imgShut' and method 'onClick'");
    target.imgShut = Utils.castView(view, R.id.imgShut, "field 'imgShut'", ImageView.class);
    imgShutClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linTxtTime = Utils.findRequiredViewAsType(source, R.id.linTxtTime, "field 'linTxtTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its view references once its view is gone.
    target.topBar = null;
    target.waterView = null;
    target.reaView = null;
    target.txtTime = null;
    target.linSetTime = null;
    target.imgOpen = null;
    target.imgShut = null;
    target.linTxtTime = null;

    // The listeners are removed so the views no longer hold the fragment through these anonymous
    // classes.
    linSetTimeClickable.setOnClickListener(null);
    linSetTimeClickable = null;
    imgOpenClickable.setOnClickListener(null);
    imgOpenClickable = null;
    imgShutClickable.setOnClickListener(null);
    imgShutClickable = null;
  }
}
