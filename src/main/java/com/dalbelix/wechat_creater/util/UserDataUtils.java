/*
 * Loads an image into an ImageView with Glide. A null or empty url loads the bundled default
 * avatar resource instead, so no network request is made for a blank address.
 */
package com.dalbelix.wechat_creater.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalbelix.wechat_creater.R;

/**
 * 头像和网络图片加载，地址为空时显示默认头像
 */
public class UserDataUtils {
    public static void setImgUrl(Context context, ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            Glide.with(context).load(R.mipmap.toxiangh).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
