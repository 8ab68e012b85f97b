/*
 * Binds and unbinds the single RecyclerView of FifthGradeFragment. The constructor looks up
 * fifthView in source and fails if it is missing or is not a RecyclerView. unbind clears that
 * field and the stored target, and throws if it has already run.
 */
package com.braritia.sleep.ui.fragment.homeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritia.sleep.R;

public class FifthGradeFragment_ViewBinding  implements Unbinder {
    private FifthGradeFragment target;

    public FifthGradeFragment_ViewBinding(FifthGradeFragment target, View source) {
        this.target = target;

        target.fifthView = Utils.findRequiredViewAsType(source, R.id.fifthView, "field 'fifthView'", RecyclerView.class);
    }

    public void unbind() {
        FifthGradeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fifthView = null;
        }
    }
}
