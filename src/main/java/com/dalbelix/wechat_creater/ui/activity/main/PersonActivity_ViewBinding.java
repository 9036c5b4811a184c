/*
 * Looks up thirteen views of PersonActivity's layout by id, writes them into its fields, and
 * clears them again on unbind. The one-argument constructor searches the whole window, so the
 * activity's content view must already be set when it runs. Each lookup fails at once if the id is
 * absent or the view has another type, so the layout and the field types have to change together.
 * No click listeners are attached here.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

/**
 * Binds PersonActivity's fields; its clicks are set in initData.
 */
public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks a binding that has already been undone.
   */
  private PersonActivity target;

  public PersonActivity_ViewBinding(PersonActivity target) {
    // The decor view is the root of the window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonActivity_ViewBinding(PersonActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception that is thrown when the view is missing or
    // has the wrong type.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'mLoginLayout'", LinearLayout.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameText'", TextView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintText'", TextView.class);
    target.mExitText = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mExitText'", TextView.class);
    target.clVipState = Utils.findRequiredViewAsType(source, R.id.cl_vip_state, "field 'clVipState'", ConstraintLayout.class);
    target.clVipTime = Utils.findRequiredViewAsType(source, R.id.cl_vip_time, "field 'clVipTime'", ConstraintLayout.class);
    target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'tvVipState'", TextView.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvUserDoc = Utils.findRequiredViewAsType(source, R.id.tv_user_doc, "field 'tvUserDoc'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    target.tvCheckNew = Utils.findRequiredViewAsType(source, R.id.tv_check_new, "field 'tvCheckNew'", TextView.class);
    target.mTvMyAccount = Utils.findRequiredViewAsType(source, R.id.tv_my_account, "field 'mTvMyAccount'", TextView.class);
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on the views, so they can be collected even
    // while the activity object lives on.
    target.mLoginLayout = null;
    target.mUserNameText = null;
    target.mHintText = null;
    target.mExitText = null;
    target.clVipState = null;
    target.clVipTime = null;
    target.tvVipState = null;
    target.tvVipTime = null;
    target.tvUserDoc = null;
    target.tvAbout = null;
    target.tvCheckNew = null;
    target.mTvMyAccount = null;
    target.mTvShare = null;
  }
}
