/*
 * Copies the given text to the system clipboard as a plain-text clip labeled "content", replacing
 * whatever was there, then shows a short toast confirming it.
 */
package com.dalbelix.wechat_creater.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public class MyUtils {
    /**
     * 复制文本到剪切板
     */
    public static void copyClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("content", text));
        ToastUtils.showShortToast("内容已复制到剪切板");
    }
}
