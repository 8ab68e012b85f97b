/*
 * Connects a MyFragment to the views of its inflated layout and later undoes that connection. The
 * constructor looks up each required view in source and stores it in the fragment's fields. Eight
 * of those views also get a debouncing click listener that forwards to the fragment's single
 * onClick method, and are kept in this object's own fields so unbind can reach them. unbind may
 * run once per binding; a second call throws.
 */
package com.braritia.sleep.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braritia.sleep.R;
import com.youth.banner.Banner;

public class MyFragment_ViewBinding  implements Unbinder {
    /**
     * The fragment being filled in; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MyFragment target;

    /**
     * Each view7f field holds one view that received a click listener, so unbind can still reach
     * that view after the fragment's own fields are cleared.
     */
    private View view7f080071;
    private View view7f0800a2;
    private View view7f08016a;
    private View view7f0800a0;
    private View view7f08008e;
    private View view7f080084;
    private View view7f080098;
    private View view7f080083;

    /**
     * source must already hold the inflated layout. Each findRequiredView call throws if its id is
     * missing, and the quoted text names the field in the error, so layout ids and fragment fields
     * must stay in step.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
        // findRequiredView followed by castView keeps the plain View for storing and for the
        // listener; castView fails if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.linBasicSettings, "field 'linBasicSettings' and method 'onClick'");
        target.linBasicSettings = Utils.castView(view, R.id.linBasicSettings, "field 'linBasicSettings'", LinearLayout.class);
        view7f080071 = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // handled. All eight listeners call the same target.onClick, so onClick must tell them
        // apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myUserHead, "field 'my_user_head' and method 'onClick'");
        target.my_user_head = Utils.castView(view, R.id.myUserHead, "field 'my_user_head'", ImageView.class);
        view7f0800a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvName, "field 'my_user_name' and method 'onClick'");
        target.my_user_name = Utils.castView(view, R.id.tvName, "field 'my_user_name'", TextView.class);
        view7f08016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views, like imageVip, tvZhuce, imageVipBs and banner below, are bound without a
        // click handler, so unbind only clears their fields.
        target.qqCustomerService = Utils.findRequiredViewAsType(source, R.id.qqCustomerService, "field 'qqCustomerService'", TextView.class);
        target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tvMailbox, "field 'tvMailbox'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linProblemFeedback, "field 'linProblemFeedback' and method 'onClick'");
        target.linProblemFeedback = Utils.castView(view, R.id.linProblemFeedback, "field 'linProblemFeedback'", LinearLayout.class);
        view7f080098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linVip, "field 'linVip' and method 'onClick'");
        target.linVip = Utils.castView(view, R.id.linVip, "field 'linVip'", LinearLayout.class);
        view7f0800a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageVip = Utils.findRequiredViewAsType(source, R.id.imageVip, "field 'imageVip'", ImageView.class);
        target.tvZhuce = Utils.findRequiredViewAsType(source, R.id.tvZhuce, "field 'tvZhuce'", TextView.class);
        target.imageVipBs = Utils.findRequiredViewAsType(source, R.id.imageVipBs, "field 'imageVipBs'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.linAddQQ, "field 'linAddQQ' and method 'onClick'");
        target.linAddQQ = Utils.castView(view, R.id.linAddQQ, "field 'linAddQQ'", LinearLayout.class);
        view7f08008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linExclusive, "field 'linExclusive' and method 'onClick'");
        target.linExclusive = Utils.castView(view, R.id.linExclusive, "field 'linExclusive'", LinearLayout.class);
        view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linProblem, "field 'linProblem' and method 'onClick'");
        target.linProblem = Utils.castView(view, R.id.linProblem, "field 'linProblem'", LinearLayout.class);
        view7f080083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Call once, when the fragment's view goes away; a second call finds target null and throws
     * IllegalStateException.
     */
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.topBar = null;
            target.linBasicSettings = null;
            target.my_user_head = null;
            target.my_user_name = null;
            target.qqCustomerService = null;
            target.tvMailbox = null;
            target.linProblemFeedback = null;
            target.linVip = null;
            target.imageVip = null;
            target.tvZhuce = null;
            target.imageVipBs = null;
            target.banner = null;
            target.linAddQQ = null;
            target.linExclusive = null;
            target.linProblem = null;
            // Each anonymous listener captures the fragment, so removing it stops the views from
            // keeping the fragment reachable; the stored view reference is then dropped as well.
            this.view7f080071.setOnClickListener(null);
            this.view7f080071 = null;
            this.view7f0800a2.setOnClickListener(null);
            this.view7f0800a2 = null;
            this.view7f08016a.setOnClickListener(null);
            this.view7f08016a = null;
            this.view7f080098.setOnClickListener(null);
            this.view7f080098 = null;
            this.view7f0800a0.setOnClickListener(null);
            this.view7f0800a0 = null;
            this.view7f08008e.setOnClickListener(null);
            this.view7f08008e = null;
            this.view7f080084.setOnClickListener(null);
            this.view7f080084 = null;
            this.view7f080083.setOnClickListener(null);
            this.view7f080083 = null;
        }
    }
}
