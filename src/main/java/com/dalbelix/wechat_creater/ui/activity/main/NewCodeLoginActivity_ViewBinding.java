/*
 * Binds the login activity's views into its fields and routes six clickable views to the
 * activity's one onClick method, then undoes both in unbind. The constructor looks up every view
 * by id under a root view, casts it to the field's type, and keeps each click view in a private
 * field. unbind clears the activity fields and detaches each stored listener, and it may be called
 * only once per instance.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class NewCodeLoginActivity_ViewBinding implements Unbinder {
  private NewCodeLoginActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, kept so unbind can detach it;
   * the views behind titleLeftClick and loginWxClick have no activity field, so these are their
   * only references here.
   */
  private View codeTextClick;

  private View loginClick;

  private View telLoginClick;

  private View wxLoginClick;

  private View titleLeftClick;

  private View loginWxClick;

  @UiThread
  public NewCodeLoginActivity_ViewBinding(NewCodeLoginActivity target) {
    // Binds under the window's decor view, so the content view must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCodeLoginActivity_ViewBinding(final NewCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source or the view is not a TextView; the quoted text names
    // the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_tetxt, "field 'mTitleText'", TextView.class);
    target.mTelEdit = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mTelEdit'", EditText.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEdit'", EditText.class);
    // Fetched once as a plain View so the same object serves as the cast field and as the click
    // target stored for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'onClick'");
    target.mCodeText = Utils.castView(view, R.id.tv_code, "field 'mCodeText'", TextView.class);
    codeTextClick = view;
    // Every listener here forwards to the same target.onClick, so the activity must tell taps
    // apart by the clicked view; the debouncing base class drops clicks that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAgreementIv = Utils.findRequiredViewAsType(source, R.id.agreement_iv, "field 'mAgreementIv'", ImageView.class);
    target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    target.mUserAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'mUserAgreementTv'", TextView.class);
    target.mConcealAgreementTv = Utils.findRequiredViewAsType(source, R.id.conceal_agreement_tv, "field 'mConcealAgreementTv'", TextView.class);
    target.llTel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'llTel'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_tel_login, "field 'llTelLogin' and method 'onClick'");
    target.llTelLogin = Utils.castView(view, R.id.ll_tel_login, "field 'llTelLogin'", LinearLayout.class);
    telLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_login, "field 'llWxLogin' and method 'onClick'");
    target.llWxLogin = Utils.castView(view, R.id.ll_wx_login, "field 'llWxLogin'", LinearLayout.class);
    wxLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    titleLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_wx, "method 'onClick'");
    loginWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCodeLoginActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mTelEdit = null;
    target.mCodeEdit = null;
    target.mCodeText = null;
    target.mTvLogin = null;
    target.mAgreementIv = null;
    target.mAgreementTv = null;
    target.mUserAgreementTv = null;
    target.mConcealAgreementTv = null;
    target.llTel = null;
    target.llWx = null;
    target.llTelLogin = null;
    target.llWxLogin = null;

    // The anonymous listeners capture target, so removing them drops the views' references to the
    // activity.
    codeTextClick.setOnClickListener(null);
    codeTextClick = null;
    loginClick.setOnClickListener(null);
    loginClick = null;
    telLoginClick.setOnClickListener(null);
    telLoginClick = null;
    wxLoginClick.setOnClickListener(null);
    wxLoginClick = null;
    titleLeftClick.setOnClickListener(null);
    titleLeftClick = null;
    loginWxClick.setOnClickListener(null);
    loginWxClick = null;
  }
}
