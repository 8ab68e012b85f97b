/*
 * Abstract Fragment base whose subclasses must implement ScrollableHelper.ScrollableContainer.
 */
package com.braritia.sleep.view.scrollable;

import androidx.fragment.app.Fragment;

public abstract class ScrollAbleFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

}
