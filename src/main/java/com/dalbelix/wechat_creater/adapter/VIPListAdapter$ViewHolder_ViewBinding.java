/*
 * Connects one plan row's views to the fields of VIPListAdapter.ViewHolder. The constructor finds
 * each required view in the row by id, casts it to the field's type and stores it on the holder.
 * unbind clears those fields again. The binding keeps its holder until unbind, which may run only
 * once.
 */
package com.dalbelix.wechat_creater.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

/**
 * Binds one plan row of VIPListAdapter.
 */
public class VIPListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPListAdapter.ViewHolder target;

  public VIPListAdapter$ViewHolder_ViewBinding(VIPListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGdName = Utils.findRequiredViewAsType(source, R.id.tv_gd_name, "field 'tvGdName'", TextView.class);
    target.tvPricess = Utils.findRequiredViewAsType(source, R.id.tv_pricess, "field 'tvPricess'", TextView.class);
    target.clAllview = Utils.findRequiredViewAsType(source, R.id.cl_allview, "field 'clAllview'", ConstraintLayout.class);
    target.mTvBtKaitong = Utils.findRequiredViewAsType(source, R.id.tv_bt_kaitong, "field 'mTvBtKaitong'", TextView.class);
    // viewTopline is fetched as a plain View, so no type check is made for it.
    target.viewTopline = Utils.findRequiredView(source, R.id.view_topline, "field 'viewTopline'");
    target.tvWxPricess = Utils.findRequiredViewAsType(source, R.id.tv_wx_pricess, "field 'tvWxPricess'", TextView.class);
    target.img_th = Utils.findRequiredViewAsType(source, R.id.img_th, "field 'img_th'", ImageView.class);
  }

  @Override
  public void unbind() {
    VIPListAdapter.ViewHolder target = this.target;
    // A repeated unbind lands here, because the holder reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGdName = null;
    target.tvPricess = null;
    target.clAllview = null;
    target.mTvBtKaitong = null;
    target.viewTopline = null;
    target.tvWxPricess = null;
    target.img_th = null;
  }
}
