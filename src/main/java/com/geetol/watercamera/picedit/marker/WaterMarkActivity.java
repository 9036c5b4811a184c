/*
 * Applies one edit, chosen by the photos_edit_page extra, to a batch of photos and previews it on
 * the first photo only. Every text change or slider move calls refresh, which reruns edit on that
 * first bitmap. Saving loads each photo again, runs the same edit and writes the result through
 * BitmapUtils under Key.SAVE_PATH. edit reads the current text, the slider value and, for page 28,
 * the strokes drawn on mPhotoView, so the saved batch matches the preview.
 */
package com.geetol.watercamera.picedit.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.constant.Key;
import com.geetol.watercamera.easyphotos.models.Photo;
import com.geetol.watercamera.utils.BitmapUtils;

import java.util.List;

/**
 * 图片编辑：photos_edit_page 21 滤镜、22 纹理、23 美化、24 裁剪、25 旋转、26 水印、27 文字、28 涂鸦；
 * 预览第一张，保存时对 batch_photos 的每一张做同样的编辑
 */
public class WaterMarkActivity extends AppCompatActivity {
    /**
     * Indexed by page - 21, so page 21 maps to the first title and page 28 to the last.
     */
    private static final String[] TITLES = {"滤镜", "纹理", "美化", "裁剪", "旋转", "水印", "文字", "涂鸦"};
    private int page;
    private List<Photo> photos;
    private Bitmap first;
    private GraffitiView mPhotoView;
    private EditText mTextEdit;
    private SeekBar mValueBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_mark);
        page = getIntent().getIntExtra("photos_edit_page", 21);
        photos = getIntent().getParcelableArrayListExtra("batch_photos");
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText(TITLES[page - 21]);
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        mPhotoView = findViewById(R.id.iv_photo);
        // Only page 28 turns on finger drawing; the text field shows for pages 26 and 27, and the
        // slider for page 23.
        mPhotoView.setDrawing(page == 28);
        mTextEdit = findViewById(R.id.et_text);
        mTextEdit.setVisibility(page == 26 || page == 27 ? View.VISIBLE : View.GONE);
        mValueBar = findViewById(R.id.sb_value);
        mValueBar.setVisibility(page == 23 ? View.VISIBLE : View.GONE);
        mTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        mValueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // Loaded once and reused for every preview, so previews never reread the source.
        first = BitmapUtils.load(this, photos.get(0).uri);
        refresh();
    }

    private void refresh() {
        // On page 28 the plain photo is shown, because the view draws the strokes live on top;
        // every other page shows the edited copy.
        mPhotoView.setImageBitmap(page == 28 ? first : edit(first));
    }

    private void save() {
        // Text pages refuse to save text that is only whitespace; other pages always save.
        if ((page == 26 || page == 27) && mTextEdit.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show();
            return;
        }
        // One timestamp serves the whole batch, so files are named edit_26_TIME_0, edit_26_TIME_1
        // and so on, in photo order.
        long time = System.currentTimeMillis();
        int saved = 0;
        for (int i = 0; i < photos.size(); i++) {
            Bitmap bitmap = BitmapUtils.load(this, photos.get(i).uri);
            // A photo that fails to load or to save is skipped and not counted.
            if (bitmap != null && BitmapUtils.save(edit(bitmap), Key.SAVE_PATH, "edit_" + page + "_" + time + "_" + i) != null) {
                saved++;
            }
        }
        Toast.makeText(this, "已保存" + saved + "张图片", Toast.LENGTH_SHORT).show();
    }

    private Bitmap edit(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        switch (page) {
            case 21: {
                ColorMatrix gray = new ColorMatrix();
                // Saturation 0 turns the image grayscale.
                gray.setSaturation(0);
                return colorMatrix(src, gray);
            }
            case 22: {
                Bitmap texture = src.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.argb(80, 255, 255, 255));
                paint.setStrokeWidth(Math.max(w / 100f, 1));
                // Draws 45-degree lines from the bottom edge to the top edge; starting at -h also
                // covers the left corner. A 1000 px wide image gets a line every 50 px, each 10 px
                // thick.
                for (int x = -h; x < w; x += Math.max(w / 20, 4)) {
                    new Canvas(texture).drawLine(x, h, x + h, 0, paint);
                }
                return texture;
            }
            case 23: {
                // 进度 50 为原图，大于 50 更亮、对比更强
                float value = mValueBar.getProgress() - 50;
                // A slider value of 75 gives value 25, which scales each color channel by 1.25 and
                // adds 37.5; a slider value of 0 gives a scale of 0.5 and an offset of -75, darker
                // and flatter.
                float c = 1 + value / 100;
                return colorMatrix(src, new ColorMatrix(new float[]{c, 0, 0, 0, value * 1.5f, 0, c, 0, 0, value * 1.5f,
                        0, 0, c, 0, value * 1.5f, 0, 0, 0, 1, 0}));
            }
            case 24: {
                int side = Math.min(w, h);
                // Centered square crop: a 4000 by 3000 image keeps the 3000 by 3000 area starting
                // at x 500.
                return Bitmap.createBitmap(src, (w - side) / 2, (h - side) / 2, side, side);
            }
            case 25: {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Rotates 90 degrees clockwise with filtering, so width and height swap in the
                // result.
                return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
            }
            case 26:
            case 27: {
                Bitmap text = src.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                String content = mTextEdit.getText().toString();
                if (page == 26) {
                    // 水印：半透明白字在右下角
                    paint.setColor(Color.argb(160, 255, 255, 255));
                    // Text size and anchor scale with the image's width and height, so the mark
                    // looks the same at any resolution; the right end of the text and its baseline
                    // sit at 95% of the width and height.
                    paint.setTextSize(w / 15f);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    new Canvas(text).drawText(content, w * 0.95f, h * 0.95f, paint);
                } else {
                    paint.setColor(Color.RED);
                    // Centered red text one eighth of the width in size; the baseline is at
                    // mid-height, so the text sits just above the center.
                    paint.setTextSize(w / 8f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    new Canvas(text).drawText(content, w / 2f, h / 2f, paint);
                }
                return text;
            }
            default:
                // Page 28, and any other value, applies the drawn strokes.
                return mPhotoView.apply(src);
        }
    }

    private static Bitmap colorMatrix(Bitmap src, ColorMatrix matrix) {
        // Drawing into a fresh bitmap through the color filter leaves the source unchanged.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
