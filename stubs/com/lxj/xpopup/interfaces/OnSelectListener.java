// Stand-in for com.lxj.xpopup.interfaces.OnSelectListener (no registry serves XPopup): a pick in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
