// Stand-in for com.lxj.xpopup.XPopup (no registry serves it): the Builder the app calls, collecting
// options and handing them to a popup built on Android's own views (see core.BasePopupView).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        /** Dim the screen behind the popup (default true). */
        public Builder hasShadowBg(boolean hasShadowBg) {
            info.hasShadowBg = hasShadowBg;
            return this;
        }

        /** The view an attach popup sits next to. */
        public Builder atView(View atView) {
            info.atView = atView;
            return this;
        }

        /** Call the popup's onDestroy() after it is dismissed; it can't be shown again. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            info.isDestroyOnDismiss = destroy;
            return this;
        }

        /** Let the popup move up when the soft keyboard opens (default true). */
        public Builder moveUpToKeyboard(boolean moveUp) {
            info.moveUpToKeyboard = moveUp;
            return this;
        }

        /** Add the popup to the activity's content view instead of a dialog window. */
        public Builder isViewMode(boolean viewMode) {
            info.isViewMode = viewMode;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setPopupInfo(info);
            return popup;
        }

        /** A centred confirm box; an empty cancel text keeps the default "取消". */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                          boolean isHideCancel) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel);
            popup.setPopupInfo(info);
            return popup;
        }

        /** A list next to atView; this stand-in always builds its own list, so the two layout ids are unused. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener,
                                                int bindLayoutId, int bindItemLayoutId) {
            AttachListPopupView popup = new AttachListPopupView(context, data, iconIds, listener);
            popup.setPopupInfo(info);
            return popup;
        }
    }
}
