/*
 * Fills WebViewActivity's top bar, back image, title, rich editor and web view fields from a given
 * view or the window's decor view; a missing view or wrong type throws during construction.
 * Back-image clicks go through a debouncing listener to WebViewActivity.onClick. unbind clears the
 * fields and that listener, and a second call throws because the target is already null.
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
import com.braritia.sleep.view.RichEditor;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View imageBackClickView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    view = Utils.findRequiredView(source, R.id.imageBack, "field 'imageBack' and method 'onClick'");
    target.imageBack = Utils.castView(view, R.id.imageBack, "field 'imageBack'", ImageView.class);
    // The clicked view is kept separately because unbind must remove its listener after the
    // target's imageBack field has been nulled.
    imageBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.temTitle = Utils.findRequiredViewAsType(source, R.id.temTitle, "field 'temTitle'", TextView.class);
    // RichEditor is the app's own view type, so a layout that puts another view class under
    // richEditor fails the cast here.
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", RichEditor.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imageBack = null;
    target.temTitle = null;
    target.richEditor = null;
    target.webView = null;

    imageBackClickView.setOnClickListener(null);
    imageBackClickView = null;
  }
}
