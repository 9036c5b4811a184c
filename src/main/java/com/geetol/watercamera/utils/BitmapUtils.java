/*
 * Reads a bitmap from a content URI and writes a bitmap into a folder as a PNG, both reporting
 * failure by returning null instead of throwing.
 */
package com.geetol.watercamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取相册图片、把图片保存为 png
 */
public class BitmapUtils {

    public static Bitmap load(Context context, Uri uri) {
        // A missing or unreadable URI throws an IOException and yields null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 保存为 folder/name.png，失败时返回 null
     */
    public static File save(Bitmap bitmap, String folder, String name) {
        File dir = new File(folder);
        // mkdirs returns false when the folder already exists, so its result is not checked.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
