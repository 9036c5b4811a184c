/*
 * Builds a poster from a title, body text and a template colour. It renders the filled layout off
 * screen into one bitmap of fixed width and whatever height the text needs, shows the bitmap and
 * writes it out as a PNG. The spinner's position is what make uses to pick the colour.
 */
package com.geetol.watercamera.picedit.poster;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.constant.Key;
import com.geetol.watercamera.utils.BitmapUtils;

import java.io.File;

/**
 * 长屏幕海报：选模板，填标题和内容，画成一张长图保存
 */
public class PosterListActivity extends AppCompatActivity {
    // 海报的宽度
    static final int WIDTH = 1080;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_list);
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText("长屏幕海报");
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        Spinner templates = findViewById(R.id.sp_template);
        templates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.poster_names)));
        // The position is read at click time, so the current selection is used. poster_names and
        // poster_colors must list the templates in the same order.
        findViewById(R.id.tv_make).setOnClickListener(v -> make(templates.getSelectedItemPosition()));
    }

    private void make(int template) {
        String title = ((EditText) findViewById(R.id.et_title)).getText().toString().trim();
        // Only the title is required, and since it was trimmed, a title of spaces counts as empty.
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入海报标题", Toast.LENGTH_SHORT).show();
            return;
        }
        View poster = LayoutInflater.from(this).inflate(R.layout.item_poster, null);
        ((TextView) poster.findViewById(R.id.tv_poster_title)).setText(title);
        ((TextView) poster.findViewById(R.id.tv_poster_text)).setText(((EditText) findViewById(R.id.et_text)).getText());
        TypedArray colors = getResources().obtainTypedArray(R.array.poster_colors);
        poster.setBackgroundColor(colors.getColor(template, 0));
        // The TypedArray has to be recycled once the colour is read.
        colors.recycle();
        // Width is forced to WIDTH and height is left unspecified, so the view grows to fit all
        // its text, and that measured height becomes the poster's length.
        poster.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The inflated view has no parent to lay it out, so layout must run before draw or its
        // children would have no positions.
        poster.layout(0, 0, WIDTH, poster.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, poster.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(bitmap);
        // The millisecond timestamp keeps each save from overwriting the last one, and a null
        // result means the write failed.
        File file = BitmapUtils.save(bitmap, Key.SAVE_PATH, "poster_" + System.currentTimeMillis());
        Toast.makeText(this, file != null ? "已保存到 " + file.getAbsolutePath() : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
