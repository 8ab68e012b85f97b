// Stand-in for com.lxj.xpopup.interfaces.OnCancelListener (no registry serves XPopup): the cancel button.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
