/*
 * Binds and unbinds the single RecyclerView of FirstGradeFragment. The constructor finds firstView
 * in source and fails if it is absent or not a RecyclerView. unbind clears the field and the
 * target, and throws if it is called a second time.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class FirstGradeFragment_ViewBinding  implements Unbinder {
    private FirstGradeFragment target;

    public FirstGradeFragment_ViewBinding(FirstGradeFragment target, View source) {
        this.target = target;

        target.firstView = Utils.findRequiredViewAsType(source, R.id.firstView, "field 'firstView'", RecyclerView.class);
    }

    public void unbind() {
        FirstGradeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.firstView = null;
        }
    }
}
