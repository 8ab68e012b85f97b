/*
 * Connects CompleteFragment's annotated fields to the views of an inflated layout and routes
 * clicks on four of them to the fragment's onClick. The constructor looks up each view by id, and
 * the lookup fails when a required view is missing or has the wrong type. unbind reverses this: it
 * clears the fields and removes the click listeners, and it may run only once.
 */
package com.braritia.sleep.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

import pl.droidsonroids.gif.GifImageView;

public class CompleteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled, set to null by unbind, which marks the bindings as
   * cleared.
   */
  private CompleteFragment target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View imgBackgroundClick;

  private View imageShutClick;

  private View imageOpenClick;

  private View imageTimeClick;

  public CompleteFragment_ViewBinding(CompleteFragment target, View source) {
    this.target = target;

    View view;
    target.myTopBar = Utils.findRequiredView(source, R.id.myTopBar, "field 'myTopBar'");
    target.linSceneBg = Utils.findRequiredViewAsType(source, R.id.linSceneBg, "field 'linSceneBg'", RelativeLayout.class);
    target.linBurnIncense = Utils.findRequiredViewAsType(source, R.id.linBurnIncense, "field 'linBurnIncense'", LinearLayout.class);
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.imgBackground, "field 'imgBackground' and method 'onClick'");
    target.imgBackground = Utils.castView(view, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    imgBackgroundClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and every clickable view forwards to
    // the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageShut, "field 'imageShut' and method 'onClick'");
    target.imageShut = Utils.castView(view, R.id.imageShut, "field 'imageShut'", ImageView.class);
    imageShutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageOpen, "field 'imageOpen' and method 'onClick'");
    target.imageOpen = Utils.castView(view, R.id.imageOpen, "field 'imageOpen'", ImageView.class);
    imageOpenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageTime, "field 'imageTime' and method 'onClick'");
    target.imageTime = Utils.castView(view, R.id.imageTime, "field 'imageTime'", ImageView.class);
    imageTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtOpenTime = Utils.findRequiredViewAsType(source, R.id.txtOpenTime, "field 'txtOpenTime'", TextView.class);
    target.imgLeftJossStick = Utils.findRequiredViewAsType(source, R.id.imgLeftJossStick, "field 'imgLeftJossStick'", GifImageView.class);
    target.imageBurnIncense = Utils.findRequiredViewAsType(source, R.id.imageBurnIncense, "field 'imageBurnIncense'", ImageView.class);
    // viewBG is bound as a plain View because no specific type is required.
    target.viewBG = Utils.findRequiredView(source, R.id.viewBG, "field 'viewBG'");
  }

  @Override
  public void unbind() {
    CompleteFragment target = this.target;
    // A second call throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTopBar = null;
    target.linSceneBg = null;
    target.linBurnIncense = null;
    target.imgBackground = null;
    target.imageShut = null;
    target.imageOpen = null;
    target.imageTime = null;
    target.txtOpenTime = null;
    target.imgLeftJossStick = null;
    target.imageBurnIncense = null;
    target.viewBG = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    imgBackgroundClick.setOnClickListener(null);
    imgBackgroundClick = null;
    imageShutClick.setOnClickListener(null);
    imageShutClick = null;
    imageOpenClick.setOnClickListener(null);
    imageOpenClick = null;
    imageTimeClick.setOnClickListener(null);
    imageTimeClick = null;
  }
}
