/*
 * Holds the folder path for saved pictures, taken from the app's external pictures folder once,
 * when the class is first used.
 */
package com.dalbelix.wechat_creater.constant;

import android.os.Environment;

import com.dalbelix.wechat_creater.app.BaseApplication;

public class Key {
    // 生成的图片保存目录
    public static final String SAVE_PATH = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
