package com.dalbelix.wechat_creater.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

/**
 * Wires sixteen clickable views of NewMainFragment to its onClick and undoes that in unbind. One
 * field per view lets unbind reach each view again.
 */
public class NewMainFragment_ViewBinding implements Unbinder {
  private NewMainFragment target;

  private View view2131297648;

  private View view2131297831;

  private View view2131297617;

  private View view2131297602;

  private View view2131297680;

  private View view2131297728;

  private View view2131297732;

  private View view2131297726;

  private View view2131297727;

  private View view2131297730;

  private View view2131297733;

  private View view2131297731;

  private View view2131297729;

  private View view2131297679;

  private View view2131297676;

  private View view2131297952;

  /**
   * Each view is looked up with findRequiredView, so a layout without one of these ids throws here
   * at bind time. The message names the 'onClick' method it was meant for.
   */
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    // A single local is reused for every lookup, and each view is kept in its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cphb, "method 'onClick'");
    view2131297648 = view;
    // DebouncingOnClickListener suppresses a repeat click until it re-enables itself on the main
    // thread, so a double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view forwards to the same onClick, which tells them apart by getId.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pingtu, "method 'onClick'");
    view2131297831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changpingtu, "method 'onClick'");
    view2131297617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator, "method 'onClick'");
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ewmmh, "method 'onClick'");
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_filter, "method 'onClick'");
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_texture, "method 'onClick'");
    view2131297732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_beautify, "method 'onClick'");
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_crop, "method 'onClick'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_spin, "method 'onClick'");
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_watermark, "method 'onClick'");
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_text, "method 'onClick'");
    view2131297731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_img_graffiti, "method 'onClick'");
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ewm, "method 'onClick'");
    view2131297679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dxzh, "method 'onClick'");
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wycjt, "method 'onClick'");
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call is caught by the check above even if a later step fails.
    target = null;

    // The listeners capture the fragment, so detaching them from each view drops those references.
    // Nulling the fields then lets the views themselves go.
    view2131297648.setOnClickListener(null);
    view2131297648 = null;
    view2131297831.setOnClickListener(null);
    view2131297831 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297733.setOnClickListener(null);
    view2131297733 = null;
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297679.setOnClickListener(null);
    view2131297679 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131297952.setOnClickListener(null);
    view2131297952 = null;
  }
}
