/*
 * Binds CouponList entries to coupon rows for a BaseQuickAdapter list and styles each row by its
 * state. State 1 shows a clickable "立即使用" button on the normal background. States 2 and 3 grey out
 * every text and label the button "已使用" or "已过期". Taps on tv_use are registered so they reach the
 * host's child-click listener.
 */
package com.dalbelix.wechat_creater.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.geetol.watercamera.models.CouponList;
import com.dalbelix.wechat_creater.R;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponList, BaseViewHolder> {

    public CouponListAdapter(int layoutResId, List<CouponList> data) {
        super(layoutResId, data);
    }

    public CouponListAdapter(List<CouponList> data) {
        super(R.layout.item_coupon_list_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponList item) {
        // A null title or validity becomes an empty string, so a recycled row never keeps the
        // previous coupon's text.
        helper.setText(R.id.tv_title, item.getTitle() == null ? "" : item.getTitle());
        helper.setText(R.id.tv_time, item.getValid() == null ? "" : item.getValid());

        int state = item.getState();
        TextView tv_use = helper.getView(R.id.tv_use);

        // 1: 未使用    2：已使用  3：已过期
        if (state == 1) {
            helper.setText(R.id.tv_use, "立即使用");
            tv_use.setClickable(true);

            helper.setBackgroundRes(R.id.cl_item, R.mipmap.dsf_28);
            helper.setTextColor(R.id.tv_dedicated, Color.parseColor("#030303"));
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.title_black));
            helper.setTextColor(R.id.tv_valid_until, Color.parseColor("#9E9E9E"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#9E9E9E"));
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.main_color2));
            helper.setTextColor(R.id.tv_use, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_use, R.drawable.shape_yhj_sy);
        } else if (state == 2) {
            tv_use.setClickable(false);
            helper.setText(R.id.tv_use, "已使用");

            helper.setBackgroundRes(R.id.cl_item, R.mipmap.sdad);
            helper.setTextColor(R.id.tv_dedicated, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_title, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_valid_until, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_content, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_use, Color.parseColor("#9B9A9A"));
            helper.setBackgroundRes(R.id.tv_use, R.drawable.shape_yhj_sy1);

        } else if (state == 3) {
            tv_use.setClickable(false);
            helper.setText(R.id.tv_use, "已过期");

            helper.setBackgroundRes(R.id.cl_item, R.mipmap.sdad);
            helper.setTextColor(R.id.tv_dedicated, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_title, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_valid_until, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_content, Color.parseColor("#9B9A9A"));
            helper.setTextColor(R.id.tv_use, Color.parseColor("#9B9A9A"));
            helper.setBackgroundRes(R.id.tv_use, R.drawable.shape_yhj_sy1);
        }

        // Concatenating with an empty string turns the amount into its text form before it is
        // shown.
        helper.setText(R.id.tv_content, item.getReduce_money() + "");

        // Registers tv_use with the adapter's child-click handling on every bind, whatever the
        // coupon's state.
        helper.addOnClickListener(R.id.tv_use);
    }

}
