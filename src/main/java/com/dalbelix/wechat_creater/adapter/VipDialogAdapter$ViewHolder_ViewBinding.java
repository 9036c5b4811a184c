/*
 * Binds the VipDialogAdapter.ViewHolder fields tvGdName, tvPricess, tvWxPricess and the row layout
 * clAllview: they are looked up by id and typed in the constructor, then nulled in unbind. A
 * second unbind throws IllegalStateException.
 */
package com.dalbelix.wechat_creater.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

/**
 * Binds one plan row of VipDialogAdapter.
 */
public class VipDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipDialogAdapter.ViewHolder target;

  public VipDialogAdapter$ViewHolder_ViewBinding(VipDialogAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the row layout lacks that id or the view has
    // another type.
    target.tvGdName = Utils.findRequiredViewAsType(source, R.id.tv_gd_name, "field 'tvGdName'", TextView.class);
    target.tvPricess = Utils.findRequiredViewAsType(source, R.id.tv_pricess, "field 'tvPricess'", TextView.class);
    target.clAllview = Utils.findRequiredViewAsType(source, R.id.cl_allview, "field 'clAllview'", ConstraintLayout.class);
    target.tvWxPricess = Utils.findRequiredViewAsType(source, R.id.tv_wx_pricess, "field 'tvWxPricess'", TextView.class);
  }

  @Override
  public void unbind() {
    VipDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGdName = null;
    target.tvPricess = null;
    target.clAllview = null;
    target.tvWxPricess = null;
  }
}
