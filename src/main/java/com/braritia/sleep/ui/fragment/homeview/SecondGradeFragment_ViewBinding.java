/*
 * ButterKnife binding that assigns SecondGradeFragment's secondView from the inflated layout and
 * clears it again on unbind.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class SecondGradeFragment_ViewBinding implements Unbinder {
  private SecondGradeFragment target;

  public SecondGradeFragment_ViewBinding(SecondGradeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.secondView = Utils.findRequiredViewAsType(source, R.id.secondView, "field 'secondView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SecondGradeFragment target = this.target;
    // target is nulled before the field is cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondView = null;
  }
}
