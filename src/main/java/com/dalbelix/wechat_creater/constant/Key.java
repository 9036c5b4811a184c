package com.dalbelix.wechat_creater.constant;

import android.os.Environment;

public class Key {
    // 生成的图片保存目录
    public static final String SAVE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/wechat_creater";
}
