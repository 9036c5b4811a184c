/*
 * Binds SetActivity's VIP state text, detail layout and contact text from the decor view or a
 * given root, failing with the field name when a required view is missing or of another type. It
 * sets no listeners, so unbind only nulls the three fields; it may run once, and a second call
 * throws IllegalStateException.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    public SetActivity_ViewBinding(SetActivity target) {
        // Uses the activity's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        target.mVipStateText = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'mVipStateText'", TextView.class);
        target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mDetailLayout'", LinearLayout.class);
        target.mContactText = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mContactText'", TextView.class);
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVipStateText = null;
        target.mDetailLayout = null;
        target.mContactText = null;
    }
}
