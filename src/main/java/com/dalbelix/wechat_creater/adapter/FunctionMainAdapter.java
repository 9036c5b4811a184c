/*
 * Turns a list of Function objects into home-screen cells, each a centered TextView showing the
 * function's name. The item id is the function id, so a click handler can look up the screen to
 * open. Positions past the list show the edit label, and only a subclass that reports an extra
 * count ever reaches them.
 */
package com.dalbelix.wechat_creater.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.model.FunctionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能格子，item id 为功能 id
 */
public class FunctionMainAdapter extends BaseAdapter {
    protected Context context;
    protected List<FunctionModel.Function> datas = new ArrayList<>();

    public FunctionMainAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * appear on the next refresh.
     */
    public void setDatas(List<FunctionModel.Function> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return datas.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast straight to TextView because this adapter only ever returns
        // TextViews.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 32, 0, 32);
        textView.setBackgroundResource(R.drawable.shape_function_item);
        textView.setText(position < datas.size() ? datas.get(position).name : "编辑");
        return textView;
    }
}
