/*
 * Connects WeChatCustomerActivity's text and top layout to views under a root view, and sends
 * clicks on the text and the copy button to onClick. The copy button has no field and is kept only
 * in viewCopy so unbind can detach it. The one-argument constructor uses the window's decor view
 * as root.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class WeChatCustomerActivity_ViewBinding implements Unbinder {
  private WeChatCustomerActivity target;

  private View viewCustomer;
  private View viewCopy;

  public WeChatCustomerActivity_ViewBinding(WeChatCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeChatCustomerActivity_ViewBinding(final WeChatCustomerActivity target, View source) {
    this.target = target;

    View view;
    // The text view is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_weCHar_customer, "field 'mTvWeCHarCustomer' and method 'onClick'");
    target.mTvWeCHarCustomer = Utils.castView(view, R.id.tv_weCHar_customer, "field 'mTvWeCHarCustomer'", TextView.class);
    viewCustomer = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'mClTop'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeChatCustomerActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared and the listeners removed so the binding holds no views afterwards.
    target.mTvWeCHarCustomer = null;
    target.mClTop = null;

    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
