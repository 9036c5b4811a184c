/*
 * Center dialog that can read a trimmed EditText value and enable or disable a view by id inside
 * its own layout.
 */
package com.dalbelix.wechat_creater.feedback;

import android.content.Context;
import android.widget.EditText;

import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

/**
 * 带输入框的注销弹窗
 */
public class LogoutDialog extends CenterDialog {
    public LogoutDialog(Context context, int layoutResID, int[] listenedItems, boolean cancelable) {
        super(context, layoutResID, listenedItems, cancelable);
    }

    public String getEditText(int id) {
        // id must name an EditText in this dialog's layout; a missing view or a view of another
        // type makes this call fail.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
    }
}
