/*
 * Binds topBar and atlasView of an AtlasFragment to views found in the given source, throwing if a
 * required view is missing. unbind clears both fields and the target, so a second call to unbind
 * throws IllegalStateException.
 */
package com.braritia.sleep.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class AtlasFragment_ViewBinding implements Unbinder {
  private AtlasFragment target;

  public AtlasFragment_ViewBinding(AtlasFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.atlasView = Utils.findRequiredViewAsType(source, R.id.atlasView, "field 'atlasView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AtlasFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.atlasView = null;
  }
}
