/*
 * Binds PersonalCenterFragment's hint TextView and its six settings rows, routing row clicks to
 * the fragment's onClick through debouncing listeners, and undoes all of this in unbind. Besides
 * the listeners it assigns a field on the fragment, so unbind clears that field too.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  private View viewClShare;

  private View viewClUserdoc;

  private View viewClAbout;

  private View viewClFeedback;

  private View viewClHelp;

  private View viewClChecknews;

  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // Looks up tv_hint and checks that it is a TextView, failing at bind time otherwise. The
    // fragment's initText relies on this having run.
    target.mHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mHintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_share, "method 'onClick'");
    viewClShare = view;
    // Debounced like the other rows; the clicked view is forwarded so the fragment's switch can
    // pick the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_userdoc, "method 'onClick'");
    viewClUserdoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_about, "method 'onClick'");
    viewClAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_feedback, "method 'onClick'");
    viewClFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_help, "method 'onClick'");
    viewClHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_checknews, "method 'onClick'");
    viewClChecknews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, because this.target is nulled before mHintText is cleared on the
    // fragment.
    PersonalCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's reference so the old TextView is not kept after unbind.
    target.mHintText = null;

    // Each row listener captures the fragment, so removing them releases it.
    viewClShare.setOnClickListener(null);
    viewClShare = null;
    viewClUserdoc.setOnClickListener(null);
    viewClUserdoc = null;
    viewClAbout.setOnClickListener(null);
    viewClAbout = null;
    viewClFeedback.setOnClickListener(null);
    viewClFeedback = null;
    viewClHelp.setOnClickListener(null);
    viewClHelp = null;
    viewClChecknews.setOnClickListener(null);
    viewClChecknews = null;
  }
}
