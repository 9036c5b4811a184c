/*
 * Joins the photos passed in "keyOfPuzzleFiles" into one vertical strip, shows it and saves it to
 * Key.SAVE_PATH. Every image is scaled to the width of the first readable one, keeping its aspect
 * ratio, and placed directly below the one before it. Photos that fail to load are skipped rather
 * than stopping the whole join.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.constant.Key;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 长屏幕拼图：keyOfPuzzleFiles 的图片按第一张的宽度从上到下拼成一张并保存
 */
public class JigsawActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void initView() {
        setTitle("长屏幕拼图");
    }

    @Override
    protected void initData() {
        List<Photo> photos = getIntent().getParcelableArrayListExtra("keyOfPuzzleFiles");
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Photo photo : photos) {
            Bitmap bitmap = BitmapUtils.load(this, photo.uri);
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        // Stops only when no photo could be read; a single readable photo still gives a result.
        if (bitmaps.isEmpty()) {
            showToastShort("图片读取失败");
            return;
        }
        // The first readable image sets the width; wider images shrink to it and narrower ones
        // grow to it.
        int width = bitmaps.get(0).getWidth();
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            // Height scaled to the common width: with a first image 1080 px wide, a 720 x 1600
            // image becomes 1600 * 1080 / 720 = 2400 px tall. The float cast keeps the division
            // from truncating.
            height += Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        }
        Bitmap jigsaw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(jigsaw);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            // Same formula as in the first loop, so the rows add up to exactly the bitmap height.
            int scaled = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
            // A null source rect draws the whole image, stretched into the destination rect.
            canvas.drawBitmap(bitmap, null, new Rect(0, top, width, top + scaled), null);
            top += scaled;
        }
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(jigsaw);
        File file = BitmapUtils.save(jigsaw, Key.SAVE_PATH, "jigsaw_" + System.currentTimeMillis());
        showToastShort(file != null ? "已保存到 " + file.getAbsolutePath() : "保存失败");
    }
}
