/*
 * The album grid calls this for each tile, passing a photo's Uri and the ImageView to fill.
 */
package com.geetol.watercamera.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 相册的图片加载
 */
public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
