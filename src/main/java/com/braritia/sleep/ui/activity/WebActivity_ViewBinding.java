/*
 * Fills WebActivity's top bar, back image, title and web view fields from a given view or the
 * window's decor view, and routes back-image clicks to WebActivity.onClick. unbind clears those
 * fields and the click listener; the target is nulled first, so a second call throws.
 */
package com.braritia.sleep.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View imageBackClickView;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    // Kept so unbind can detach the listener from the same view after the target's field is
    // cleared.
    imageBackClickView = view;
    // Drops repeated clicks that come in quick succession, then forwards the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.temTitle = Utils.findRequiredViewAsType(source, R.id.temTitle, "field 'temTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imageBack = null;
    target.temTitle = null;
    target.webView = null;

    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;
  }
}
