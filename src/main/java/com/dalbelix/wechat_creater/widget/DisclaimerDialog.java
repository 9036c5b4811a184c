/*
 * A plain alert with a fixed disclaimer that generated screenshots and images are for
 * entertainment and study only; its single button just dismisses it.
 */
package com.dalbelix.wechat_creater.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 免责说明
 */
public class DisclaimerDialog extends AlertDialog {
    public DisclaimerDialog(Context context) {
        super(context);
        setTitle("免责说明");
        setMessage("本应用生成的截图、图片仅供娱乐和学习使用，请勿用于欺诈等违法用途，由此产生的一切后果由使用者自行承担。");
        setButton(BUTTON_POSITIVE, "我知道了", (dialog, which) -> dismiss());
    }
}
