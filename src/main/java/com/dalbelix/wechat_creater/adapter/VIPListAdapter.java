/*
 * Shows membership goods in a RecyclerView, one row per Gds, with the name, a price for each
 * payment channel the good supports, and a highlight on the selected row. The selected index lives
 * in mCurrentPosition. The host changes it through setmCurrentPosition, which re-binds only the
 * old and new rows. A click on a row only passes its index to the OnItemClick callback and does
 * not move the highlight itself. The first row also shows an extra image.
 */
package com.dalbelix.wechat_creater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class VIPListAdapter extends RecyclerView.Adapter<VIPListAdapter.ViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private List<Gds> dates;
  /**
   * Index of the highlighted row; it starts at 0, so the first row is highlighted until the host
   * sets another.
   */
  private int mCurrentPosition;
  private OnItemClick onItemClick;

  /**
   * A null list is replaced by an empty one, so getItemCount returns 0 instead of failing. The
   * callback is stored as given and invoked on each row click.
   */
  public VIPListAdapter(Context context, List<Gds> dates, OnItemClick onItemClick) {
    this.context = context;
    this.dates = dates;
    if (dates == null) {
      this.dates = new ArrayList<>();
    }
    inflater = LayoutInflater.from(context);
    this.onItemClick = onItemClick;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.item_vip_list_layout, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    Gds listBean = dates.get(position);

    holder.tvGdName.setText(listBean.getName());

    holder.clAllview.setOnClickListener(view -> {
      onItemClick.OnClick(position);
    });

    // PayUtil.checkType picks which price views appear. With BOTH_ZFB_WECHAT both views are shown,
    // and the builder supplies the first label. With ONLY_WECHAT, tvPricess is GONE and
    // tvWxPricess shows getXwprice(). With ONLY_ZFB, tvWxPricess is GONE and tvPricess shows the
    // prefix plus getPrice().
    StringBuilder stringBuilder = new StringBuilder("支付宝¥");
    switch (PayUtil.checkType(listBean)){
      case BOTH_ZFB_WECHAT:
        holder.tvPricess.setVisibility(View.VISIBLE);

        stringBuilder.append(listBean.getPrice());
        holder.tvPricess.setText(stringBuilder.toString());
        holder.tvWxPricess.setVisibility(View.VISIBLE);
        holder.tvWxPricess.setText("微信¥" + listBean.getXwprice());
        break;
      case ONLY_WECHAT:
        holder.tvPricess.setVisibility(View.GONE);
        holder.tvWxPricess.setVisibility(View.VISIBLE);
        holder.tvWxPricess.setText("微信¥" + listBean.getXwprice());
        break;
      case ONLY_ZFB:
        holder.tvPricess.setVisibility(View.VISIBLE);

        holder.tvWxPricess.setVisibility(View.GONE);
        holder.tvPricess.setText("支付宝¥" + listBean.getPrice());
        break;
    }

    // Both branches set the background, name colour and button style, because a recycled holder
    // keeps whatever the previous row applied.
    if (mCurrentPosition == position) {
      holder.clAllview.setBackgroundColor(context.getResources().getColor(R.color.titlebackground));
      holder.tvGdName.setTextColor(context.getResources().getColor(R.color.white));
      holder.mTvBtKaitong.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_list_bt_bg1));
      holder.mTvBtKaitong.setTextColor(context.getResources().getColor(R.color.title_black));
    } else {
      holder.clAllview.setBackgroundColor(context.getResources().getColor(R.color.white));
      holder.tvGdName.setTextColor(context.getResources().getColor(R.color.title_black));
      holder.mTvBtKaitong.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_list_bt_bg));
      holder.mTvBtKaitong.setTextColor(context.getResources().getColor(R.color.white));
    }

    // Only index 0 shows img_th; the else branch hides it again on recycled holders.
    if (position == 0) {
      holder.img_th.setVisibility(View.VISIBLE);
    } else {
      holder.img_th.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemCount() {
    return dates.size();
  }


  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_gd_name)
    TextView tvGdName;
    @BindView(R.id.tv_pricess)
    TextView tvPricess;
    @BindView(R.id.cl_allview)
    ConstraintLayout clAllview;
    @BindView(R.id.tv_bt_kaitong)
    TextView mTvBtKaitong;
    @BindView(R.id.view_topline)
    View viewTopline;
    @BindView(R.id.tv_wx_pricess)
    TextView tvWxPricess;
    @BindView(R.id.img_th)
    ImageView img_th;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClick {
    void OnClick(int position);
  }

  public int getmCurrentPosition() {
    return mCurrentPosition;
  }

  /**
   * Notifying both the old and new index lets the old row lose its highlight and the new row gain
   * it. For example, moving from 0 to 2 rebinds rows 0 and 2 only. There is no range or equality
   * check, so setting the current index notifies that row twice.
   */
  public void setmCurrentPosition(int mCurrentPosition) {
    int oldPosition = this.mCurrentPosition;
    this.mCurrentPosition = mCurrentPosition;
    notifyItemChanged(oldPosition);
    notifyItemChanged(this.mCurrentPosition);
  }


}
