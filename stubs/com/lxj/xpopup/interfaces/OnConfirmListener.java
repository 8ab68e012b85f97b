// Stand-in for com.lxj.xpopup.interfaces.OnConfirmListener (no registry serves XPopup): the confirm button.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
