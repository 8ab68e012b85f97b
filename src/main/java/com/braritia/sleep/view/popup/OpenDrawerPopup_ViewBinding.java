/*
 * Looks up the required backView RecyclerView in a view and stores it in the popup's field, then
 * clears that field on unbind. The one-argument constructor searches the popup itself.
 */
package com.braritia.sleep.view.popup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class OpenDrawerPopup_ViewBinding implements Unbinder {
  private OpenDrawerPopup target;

  public OpenDrawerPopup_ViewBinding(OpenDrawerPopup target) {
    this(target, target);
  }

  public OpenDrawerPopup_ViewBinding(OpenDrawerPopup target, View source) {
    this.target = target;

    target.backView = Utils.findRequiredViewAsType(source, R.id.backView, "field 'backView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenDrawerPopup target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
  }
}
