/*
 * A centered text view, set up entirely in code, that marks the end of a list; its 24 px vertical
 * padding is in raw pixels and is not scaled for screen density.
 */
package com.dalbelix.wechat_creater.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 列表底部的加载提示
 */
public class MyFootView extends AppCompatTextView {
    public MyFootView(Context context) {
        super(context);
        setText("没有更多了");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
