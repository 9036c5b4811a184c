/*
 * Adds one trailing cell after the saved functions. Its item is null and its id is -1, and the
 * parent's getView labels it with the edit text.
 */
package com.dalbelix.wechat_creater.adapter;

import android.content.Context;

/**
 * 常用功能格子，最后一格是 id 为 -1 的编辑入口
 */
public class FunctionMainOftenUseAdapter extends FunctionMainAdapter {

    public FunctionMainOftenUseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < datas.size() ? datas.get(position).id : -1;
    }
}
