/*
 * Connects VipActivity's fields to views found under a root view, and routes clicks on the two pay
 * labels and the coupon row to VipActivity.onClick. The one-argument constructor uses the window's
 * decor view as that root. unbind reverses every step, after which the binding cannot be used
 * again.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View viewTvOpenWx;
  private View viewTvOpen;
  private View viewLinYhj;

  public VipActivity_ViewBinding(VipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from the layout or the view has the wrong
   * type. The three clickable views are looked up once and used both as fields and as click
   * sources.
   */
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'mLeftImg'", ImageView.class);
    target.mlvList = Utils.findRequiredViewAsType(source, R.id.mlv_list, "field 'mlvList'", RecyclerView.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mPayLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_wx, "field 'mWxText' and method 'onClick'");
    target.mWxText = Utils.castView(view, R.id.tv_open_wx, "field 'mWxText'", TextView.class);
    viewTvOpenWx = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'mZfbText' and method 'onClick'");
    target.mZfbText = Utils.castView(view, R.id.tv_open, "field 'mZfbText'", TextView.class);
    viewTvOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textView62 = Utils.findRequiredViewAsType(source, R.id.textView62, "field 'textView62'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.mJieTuModuleLayout = Utils.findRequiredViewAsType(source, R.id.layout_jietu_module, "field 'mJieTuModuleLayout'", LinearLayout.class);
    target.mWaterModuleLayout = Utils.findRequiredViewAsType(source, R.id.layout_water_module, "field 'mWaterModuleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_yhj, "field 'mLinYhj' and method 'onClick'");
    target.mLinYhj = Utils.castView(view, R.id.lin_yhj, "field 'mLinYhj'", LinearLayout.class);
    viewLinYhj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvYhj = Utils.findRequiredViewAsType(source, R.id.tv_yhj, "field 'mTvYhj'", TextView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity no longer holds the views after unbinding.
    target.mLeftImg = null;
    target.mlvList = null;
    target.mPayLayout = null;
    target.mWxText = null;
    target.mZfbText = null;
    target.textView62 = null;
    target.textView6 = null;
    target.textView3 = null;
    target.mJieTuModuleLayout = null;
    target.mWaterModuleLayout = null;
    target.mLinYhj = null;
    target.mTvYhj = null;

    viewTvOpenWx.setOnClickListener(null);
    viewTvOpenWx = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
    viewLinYhj.setOnClickListener(null);
    viewLinYhj = null;
  }
}
