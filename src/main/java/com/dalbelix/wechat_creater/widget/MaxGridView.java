/*
 * Measures to its full content height by asking for AT_MOST the largest size a MeasureSpec can
 * encode, so all rows lay out and an enclosing scroll view does the scrolling.
 */
package com.dalbelix.wechat_creater.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 显示全部行的 GridView，放在滚动布局里使用
 */
public class MaxGridView extends GridView {
    public MaxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
