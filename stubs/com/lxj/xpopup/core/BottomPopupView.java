// Stand-in for com.lxj.xpopup.core.BottomPopupView (no registry serves XPopup): a popup that sits
// at the bottom of the screen, full width; subclasses give getImplLayoutId() and fill it in onCreate().
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // Dragging down never closes it here, unlike XPopup's BottomPopupView.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
