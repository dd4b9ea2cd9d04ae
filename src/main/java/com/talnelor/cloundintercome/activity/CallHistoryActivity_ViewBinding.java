/*
 * Ties the four view fields of CallHistoryActivity to views looked up by id, and clears them again
 * on unbind. unbind works once; a second call throws.
 */
package com.talnelor.cloundintercome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.view.TitleBar;

public class CallHistoryActivity_ViewBinding implements Unbinder {
    private CallHistoryActivity target;

    @UiThread
    public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
        // Uses the window's decor view as the root for the lookups, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallHistoryActivity_ViewBinding(CallHistoryActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType looks up the id under source and casts it. The quoted field text
        // names the field in the exception raised when the view is missing or of another type.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.rv_call_history = Utils.findRequiredViewAsType(source, R.id.rv_call_history, "field 'rv_call_history'", RecyclerView.class);
        target.rg_call_type = Utils.findRequiredViewAsType(source, R.id.rg_call_type, "field 'rg_call_type'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallHistoryActivity target = this.target;
        // target is cleared before the fields, so after unbind the binding holds no reference to
        // the activity and a repeat call is refused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.swipe_refresh_layout = null;
        target.rv_call_history = null;
        target.rg_call_type = null;
    }
}
