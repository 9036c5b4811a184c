/*
 * Binds ten views of User1Activity to its fields and routes clicks on fourteen ids to its single
 * onClick method. The ids in CLICK_IDS are looked up in order, and each view found is kept in
 * clickViews at the same index, so unbind can detach exactly the listeners it attached. Several
 * ids, such as tv_exit and img_userhead, are both a field and clickable, and are simply looked up
 * twice. The binding works only once: after unbind the target is null and a further unbind throws.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;

/**
 * Binds User1Activity's fields and sends the clicks of its @OnClick ids to onClick.
 */
public class User1Activity_ViewBinding implements Unbinder {
  /**
   * Every id here must exist in the layout, because findRequiredView throws for a missing one.
   * Adding an id routes its clicks to onClick, which tells the ids apart by its view argument.
   */
  private static final int[] CLICK_IDS = {R.id.img_userhead, R.id.tv_userloginstate, R.id.tv_outlogin, R.id.img_vip,
      R.id.tv_check_news, R.id.tv_about, R.id.tv_exit, R.id.tv__user_doc, R.id.tv_privacy_doc, R.id.cl_promotion_code,
      R.id.cl_enter_invitation_code, R.id.tv_my_discount_coupon, R.id.tv_share, R.id.tv_hint};

  private User1Activity target;

  /**
   * Same length and order as CLICK_IDS; slot i holds the view for CLICK_IDS[i].
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public User1Activity_ViewBinding(User1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public User1Activity_ViewBinding(final User1Activity target, View source) {
    this.target = target;

    target.img_userhead = Utils.findRequiredViewAsType(source, R.id.img_userhead, "field 'img_userhead'", RoundedImageView.class);
    target.clOutlogin = Utils.findRequiredViewAsType(source, R.id.tv_outlogin, "field 'clOutlogin'", TextView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_userloginstate, "field 'mUserNameText'", TextView.class);
    target.mExitText = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mExitText'", TextView.class);
    target.tvClvipVipstate = Utils.findRequiredViewAsType(source, R.id.tv_clvip_vipstate, "field 'tvClvipVipstate'", TextView.class);
    target.mTvPromotionCode = Utils.findRequiredViewAsType(source, R.id.cl_promotion_code, "field 'mTvPromotionCode'", ConstraintLayout.class);
    target.mClEnterInvitationCode = Utils.findRequiredViewAsType(source, R.id.cl_enter_invitation_code, "field 'mClEnterInvitationCode'", ConstraintLayout.class);
    target.mClMyDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_my_discount_coupon, "field 'mClMyDiscountCoupon'", TextView.class);
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintText'", TextView.class);
    // lin_yqm is bound only as a field; no click on it is routed here.
    target.lin_yqm = Utils.findRequiredViewAsType(source, R.id.lin_yqm, "field 'lin_yqm'", LinearLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      // The debouncing listener ignores repeat clicks that arrive before the main thread
      // re-enables it, so a quick double tap runs onClick only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    User1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_userhead = null;
    target.clOutlogin = null;
    target.mUserNameText = null;
    target.mExitText = null;
    target.tvClvipVipstate = null;
    target.mTvPromotionCode = null;
    target.mClEnterInvitationCode = null;
    target.mClMyDiscountCoupon = null;
    target.mHintText = null;
    target.lin_yqm = null;

    for (int i = 0; i < clickViews.length; i++) {
      // Detaching the listener drops the anonymous class's hold on target, and then the slot is
      // cleared.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
