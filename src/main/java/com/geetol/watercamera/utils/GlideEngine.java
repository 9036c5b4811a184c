/*
 * Supplies the photo picker's ImageEngine as one shared instance that hands every image load to
 * Glide.
 */
package com.geetol.watercamera.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.geetol.watercamera.easyphotos.engine.ImageEngine;

/**
 * 相册用 Glide 加载图片
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine instance = new GlideEngine();

    public static GlideEngine getInstance() {
        return instance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context).load(uri).into(imageView);
    }
}
