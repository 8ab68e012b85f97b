/*
 * ButterKnife binding for WholeFragment: the constructor finds wholeView in the inflated view and
 * sets it on the fragment, and unbind clears it once.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class WholeFragment_ViewBinding implements Unbinder {
  private WholeFragment target;

  @UiThread
  public WholeFragment_ViewBinding(WholeFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks R.id.wholeView or that view is not a RecyclerView.
    target.wholeView = Utils.findRequiredViewAsType(source, R.id.wholeView, "field 'wholeView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WholeFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wholeView = null;
  }
}
