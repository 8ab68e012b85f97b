/*
 * ButterKnife binding for ThirdGradeFragment: the constructor looks up thirdView in the inflated
 * view and stores it on the fragment, and unbind clears that field once.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class ThirdGradeFragment_ViewBinding implements Unbinder {
  private ThirdGradeFragment target;

  @UiThread
  public ThirdGradeFragment_ViewBinding(ThirdGradeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout has no R.id.thirdView or it is not a
    // RecyclerView.
    target.thirdView = Utils.findRequiredViewAsType(source, R.id.thirdView, "field 'thirdView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdGradeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thirdView = null;
  }
}
