/*
 * Builds a collage of square cells from the photos extra, shows it, saves it through BitmapUtils
 * under the folder and name extras, and always returns RESULT_OK. Photos fill the cells left to
 * right, then top to bottom; a photo that fails to load leaves its cell white.
 */
package com.geetol.watercamera.easyphotos.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.wechat_creater.R;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.utils.BitmapUtils;

import java.io.File;
import java.util.List;

/**
 * 照片拼图：2 到 9 张照片按宫格拼成一张，保存为 folder/name.png
 */
public class PuzzleActivity extends AppCompatActivity {
    // 每格的边长
    static final int CELL = 360;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText("照片拼图");
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        List<Photo> photos = getIntent().getParcelableArrayListExtra("photos");
        // Columns are the rounded-up square root of the photo count, and rows are however many
        // that needs: 5 photos give 3 columns and 2 rows, a 1080 by 720 bitmap.
        int columns = (int) Math.ceil(Math.sqrt(photos.size()));
        int rows = (photos.size() + columns - 1) / columns;
        Bitmap puzzle = Bitmap.createBitmap(columns * CELL, rows * CELL, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzle);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < photos.size(); i++) {
            Bitmap photo = BitmapUtils.load(this, photos.get(i).uri);
            if (photo != null) {
                // 居中裁成正方形放进格子
                int side = Math.min(photo.getWidth(), photo.getHeight());
                // Takes the centered square of the photo: a 4000 by 3000 photo gives side 3000 and
                // the rectangle 500,0 to 3500,3000, which is scaled down into one cell.
                Rect src = new Rect((photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2,
                        (photo.getWidth() + side) / 2, (photo.getHeight() + side) / 2);
                // Index 4 with 3 columns lands in column 1, row 1, so x and y are both 360.
                int x = i % columns * CELL;
                int y = i / columns * CELL;
                canvas.drawBitmap(photo, src, new Rect(x, y, x + CELL, y + CELL), null);
            }
        }
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(puzzle);
        File file = BitmapUtils.save(puzzle, getIntent().getStringExtra("folder"), getIntent().getStringExtra("name"));
        // The toast shows the saved path, or a failure message when save returns null; either way
        // the result is OK.
        Toast.makeText(this, file != null ? "已保存到 " + file.getAbsolutePath() : "保存失败", Toast.LENGTH_SHORT).show();
        // 结果带空 Intent，首页按 OK 读 data 时不会为空
        setResult(RESULT_OK, new Intent());
    }
}
