/*
 * Binds seven views of the settings activity into its fields by id and clears them on unbind; no
 * click listeners are attached here, since the activity wires its handlers itself in initView.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class NewSetActivity_ViewBinding implements Unbinder {
  private NewSetActivity target;

  @UiThread
  public NewSetActivity_ViewBinding(NewSetActivity target) {
    // Binds under the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSetActivity_ViewBinding(NewSetActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another type, naming
    // the field from the quoted text.
    target.mVipStateText = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'mVipStateText'", TextView.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mDetailLayout'", LinearLayout.class);
    target.mContactText = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mContactText'", TextView.class);
    target.mTvSetExitlogin = Utils.findRequiredViewAsType(source, R.id.tv_set_exitlogin, "field 'mTvSetExitlogin'", TextView.class);
    target.tv_set_loginstate = Utils.findRequiredViewAsType(source, R.id.tv_set_loginstate, "field 'tv_set_loginstate'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLlLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSetActivity target = this.target;
    // Unbinding twice throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVipStateText = null;
    target.mDetailLayout = null;
    target.mContactText = null;
    target.mTvSetExitlogin = null;
    target.tv_set_loginstate = null;
    target.tv_share = null;
    target.mLlLogin = null;
  }
}
