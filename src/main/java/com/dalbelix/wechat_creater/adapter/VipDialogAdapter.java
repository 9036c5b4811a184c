/*
 * Lists membership goods for a dialog as selectable rows, highlighting one row in red and showing
 * prices per payment channel. Selection is kept inside the adapter. A row click stores its index
 * in currentposion, rebinds every row so the highlight moves, then reports the Gds and index to
 * the optional OnItemClickListener. Callers read the choice back through getCurrentposion.
 */
package com.dalbelix.wechat_creater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.util.PayUtil;
import com.dalbelix.wechat_creater.R;

import java.util.ArrayList;
import java.util.List;

public class VipDialogAdapter extends RecyclerView.Adapter<VipDialogAdapter.ViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private List<Gds> datas;
  /**
   * Index of the selected row; the constructor starts it at the last item, and an empty list
   * leaves it at -1 so no row matches.
   */
  private int currentposion;
  private OnItemClickListener onItemClickListener;

  public int getCurrentposion() {
    return currentposion;
  }

  /**
   * The null check runs before currentposion is computed, so a missing list yields size 0 and
   * index -1 rather than a NullPointerException. For example, three goods start with index 2
   * selected.
   */
  public VipDialogAdapter(Context context, List<Gds> datas) {
    this.context = context;
    this.datas = datas;
    inflater = LayoutInflater.from(context);
    if (this.datas == null) {
      this.datas = new ArrayList<>();
    }
    currentposion = this.datas.size() - 1;
  }

  /**
   * Only one listener is held: a later call replaces the earlier one, and null turns the callback
   * off.
   */
  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public VipDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_vip_dialog_gds_layout, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(VipDialogAdapter.ViewHolder holder, final int position) {
    // Background and text colours are set in both branches because holders are recycled and must
    // drop a previous row's highlight.
    if (position == currentposion) {
      holder.clAllview.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_red);
      holder.tvGdName.setTextColor(context.getResources().getColor(R.color.vip_dialog_text_red));
      holder.tvPricess.setTextColor(context.getResources().getColor(R.color.vip_dialog_text_red));
      holder.tvWxPricess.setTextColor(context.getResources().getColor(R.color.vip_dialog_text_red));
    } else {
      holder.clAllview.setBackgroundResource(R.drawable.shape_vipdialog_gds_bg_gre);
      holder.tvGdName.setTextColor(context.getResources().getColor(R.color.text_set));
      holder.tvPricess.setTextColor(context.getResources().getColor(R.color.text_set));
      holder.tvWxPricess.setTextColor(context.getResources().getColor(R.color.text_set));
    }

    holder.tvGdName.setText(datas.get(position).getName());

    // This builder's text is used only in the BOTH_ZFB_WECHAT case; ONLY_ZFB builds the same text
    // by concatenation. A price of 12 yields the prefix followed by 12.
    StringBuilder priceString = new StringBuilder("小支¥").append(datas.get(position).getPrice());

    // The channel type decides visibility: one channel hides the other price view, and both
    // channels show the two labelled prices.
    switch (PayUtil.checkType(datas.get(position))) {
      case BOTH_ZFB_WECHAT:
        holder.tvPricess.setVisibility(View.VISIBLE);
        holder.tvPricess.setText(priceString.toString());
        holder.tvWxPricess.setVisibility(View.VISIBLE);
        holder.tvWxPricess.setText("小微¥" + datas.get(position).getXwprice());
        break;
      case ONLY_WECHAT:
        holder.tvPricess.setVisibility(View.GONE);
        holder.tvWxPricess.setVisibility(View.VISIBLE);
        holder.tvWxPricess.setText("小微¥" + datas.get(position).getXwprice());
        break;
      case ONLY_ZFB:
        holder.tvPricess.setVisibility(View.VISIBLE);
        holder.tvWxPricess.setVisibility(View.GONE);
        holder.tvPricess.setText("小支¥" + datas.get(position).getPrice());
        break;
    }

    // The click updates currentposion before notifyDataSetChanged, so every rebound row compares
    // against the new index. The listener is skipped when none was set.
    holder.clAllview.setOnClickListener(view -> {
      currentposion = position;
      notifyDataSetChanged();
      if (onItemClickListener != null) {
        onItemClickListener.OnItemClick(datas.get(position), position);
      }
    });
  }


  @Override
  public int getItemCount() {
    return datas.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_gd_name)
    TextView tvGdName;
    @BindView(R.id.tv_pricess)
    TextView tvPricess;
    @BindView(R.id.cl_allview)
    ConstraintLayout clAllview;
    @BindView(R.id.tv_wx_pricess)
    TextView tvWxPricess;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickListener {
    void OnItemClick(Gds gds, int pos);
  }


}
