/*
 * Alert dialog with three number pickers for hours, minutes and seconds. The positive button
 * passes the picked time to the listener, and the negative button only closes the dialog.
 */
package com.dalbelix.wechat_creater.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 时分秒选择，确定后返回 "HH:mm:ss"
 */
public class TimeHMSPickDialog extends AlertDialog {
    private final NumberPicker[] pickers = new NumberPicker[3];

    public TimeHMSPickDialog(Context context, OnTimePickListener listener) {
        super(context);
        setTitle("选择时间");
        LinearLayout layout = new LinearLayout(context);
        // Upper bounds for hour, minute and second; the pickers start at their default minimum of
        // 0.
        int[] max = {23, 59, 59};
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMaxValue(max[i]);
            layout.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setView(layout);
        // Each value is zero-padded to two digits, so 9, 5, 0 becomes "09:05:00".
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> listener.onTimePick(String.format(Locale.CHINA,
                "%02d:%02d:%02d", pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue())));
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
    }

    public interface OnTimePickListener {
        void onTimePick(String time);
    }
}
