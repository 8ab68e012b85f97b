/*
 * ButterKnife binding that assigns FourthGradeFragment's fourthView from the inflated layout and
 * clears it again on unbind.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class FourthGradeFragment_ViewBinding implements Unbinder {
  private FourthGradeFragment target;

  public FourthGradeFragment_ViewBinding(FourthGradeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.fourthView = Utils.findRequiredViewAsType(source, R.id.fourthView, "field 'fourthView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FourthGradeFragment target = this.target;
    // target is nulled before the field is cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fourthView = null;
  }
}
