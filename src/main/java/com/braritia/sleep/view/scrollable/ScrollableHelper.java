/*
 * Holds only the ScrollableContainer interface, through which a page hands its scrolling view,
 * possibly null, to the layout containing it.
 */
package com.braritia.sleep.view.scrollable;

import android.view.View;

/**
 * Contract of pages whose inner scrolling view a scrolling header layout follows.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        /** The page's scrolling view, or null when it has none. */
        View getScrollableView();
    }
}
