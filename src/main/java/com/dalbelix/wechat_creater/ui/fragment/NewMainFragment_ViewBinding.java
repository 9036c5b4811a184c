/*
 * Connects the sixteen tool entries of the NewMainFragment layout to its onClick method and
 * removes that connection on unbind. The constructor looks up each view by id, keeps it in a field
 * and installs a debouncing listener that forwards the clicked view to target.onClick, where the
 * switch on the id picks the action. unbind drops the target first, then detaches every listener
 * and clears each field. This lets the fragment and its views be released, and a second unbind is
 * rejected.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

/**
 * One instance exists per bind call, and it holds the fragment and each clickable view from
 * construction until unbind.
 */
public class NewMainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this as its already-cleared check.
   */
  private NewMainFragment target;

  /**
   * Each view field is kept only so unbind can remove the listener set on it. No other method in
   * this class reads them.
   */
  private View viewTvCphb;

  private View viewTvPingtu;

  private View viewTvChangpingtu;

  private View viewTvCalculator;

  private View viewTvEwmmh;

  private View viewTvImgFilter;

  private View viewTvImgTexture;

  private View viewTvImgBeautify;

  private View viewTvImgCrop;

  private View viewTvImgSpin;

  private View viewTvImgWatermark;

  private View viewTvImgText;

  private View viewTvImgGraffiti;

  private View viewTvEwm;

  private View viewTvDxzh;

  private View viewTvWycjt;

  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, naming the bound method in its
    // message. A missing entry therefore fails at bind time instead of silently doing nothing.
    view = Utils.findRequiredView(source, R.id.tv_cphb, "method 'onClick'");
    viewTvCphb = view;
    // ButterKnife's debouncing listener suppresses repeated clicks that arrive before the first
    // has been handled, so a double tap does not start a screen twice. doClick passes the original
    // view on so the target's switch can read its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same lookup, store and listener steps repeat for every id. The order only fixes the
    // order of lookups and gives no priority to any entry.
    view = Utils.findRequiredView(source, R.id.tv_pingtu, "method 'onClick'");
    viewTvPingtu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changpingtu, "method 'onClick'");
    viewTvChangpingtu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calculator, "method 'onClick'");
    viewTvCalculator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ewmmh, "method 'onClick'");
    viewTvEwmmh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_filter, "method 'onClick'");
    viewTvImgFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_texture, "method 'onClick'");
    viewTvImgTexture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_beautify, "method 'onClick'");
    viewTvImgBeautify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_crop, "method 'onClick'");
    viewTvImgCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_spin, "method 'onClick'");
    viewTvImgSpin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_watermark, "method 'onClick'");
    viewTvImgWatermark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_img_text, "method 'onClick'");
    viewTvImgText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.tv_img_graffiti, "method 'onClick'");
    viewTvImgGraffiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ewm, "method 'onClick'");
    viewTvEwm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dxzh, "method 'onClick'");
    viewTvDxzh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last entry. After this, each of the sixteen ids in NewMainFragment's @OnClick annotation has
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_wycjt, "method 'onClick'");
    viewTvWycjt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first releases the fragment and makes any later unbind fail the check above.
    target = null;

    // Removing each listener matters because the anonymous listeners hold the fragment through the
    // captured target parameter. Nulling the field alone would not release it.
    viewTvCphb.setOnClickListener(null);
    viewTvCphb = null;
    viewTvPingtu.setOnClickListener(null);
    viewTvPingtu = null;
    viewTvChangpingtu.setOnClickListener(null);
    viewTvChangpingtu = null;
    viewTvCalculator.setOnClickListener(null);
    viewTvCalculator = null;
    viewTvEwmmh.setOnClickListener(null);
    viewTvEwmmh = null;
    viewTvImgFilter.setOnClickListener(null);
    viewTvImgFilter = null;
    viewTvImgTexture.setOnClickListener(null);
    viewTvImgTexture = null;
    viewTvImgBeautify.setOnClickListener(null);
    viewTvImgBeautify = null;
    viewTvImgCrop.setOnClickListener(null);
    viewTvImgCrop = null;
    viewTvImgSpin.setOnClickListener(null);
    viewTvImgSpin = null;
    viewTvImgWatermark.setOnClickListener(null);
    viewTvImgWatermark = null;
    viewTvImgText.setOnClickListener(null);
    viewTvImgText = null;
    viewTvImgGraffiti.setOnClickListener(null);
    viewTvImgGraffiti = null;
    viewTvEwm.setOnClickListener(null);
    viewTvEwm = null;
    viewTvDxzh.setOnClickListener(null);
    viewTvDxzh = null;
    viewTvWycjt.setOnClickListener(null);
    // After this the binding holds no view or fragment references.
    viewTvWycjt = null;
  }
}
