/*
 * ButterKnife binding that assigns SixthGradeFragment's sixthView from the inflated layout and
 * clears it on unbind.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class SixthGradeFragment_ViewBinding implements Unbinder {
  private SixthGradeFragment target;

  public SixthGradeFragment_ViewBinding(SixthGradeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.sixthView = Utils.findRequiredViewAsType(source, R.id.sixthView, "field 'sixthView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SixthGradeFragment target = this.target;
    // target is nulled before the field is cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sixthView = null;
  }
}
