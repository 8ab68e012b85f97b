/*
 * Wires ChatGPTActivity's two view fields to views found by id, and clears them again on unbind.
 */
package com.braritia.sleep.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class ChatGPTActivity_ViewBinding implements Unbinder {
  private ChatGPTActivity target;

  public ChatGPTActivity_ViewBinding(ChatGPTActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatGPTActivity_ViewBinding(ChatGPTActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.txtAiGPT = Utils.findRequiredViewAsType(source, R.id.txtAiGPT, "field 'txtAiGPT'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatGPTActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.txtAiGPT = null;
  }
}
