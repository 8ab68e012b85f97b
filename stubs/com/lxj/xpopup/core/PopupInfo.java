// Stand-in for com.lxj.xpopup.core.PopupInfo (no registry serves XPopup): the options the Builder collects.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public View atView;
    public boolean isDestroyOnDismiss;
    public boolean moveUpToKeyboard = true;
    public boolean isViewMode;
}
