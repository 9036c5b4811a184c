/*
 * Turns typed text into a QR code with ZXing, colours its modules, shows it and saves it to
 * Key.SAVE_PATH. The QRCODE_TYPE extra only shows or hides the colour pickers. Both spinners exist
 * either way, so the plain mode always uses their first entries, black on white. Each tap on the
 * make button encodes, paints and saves a new file.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.constant.FunctionCons;
import com.dalbelix.wechat_creater.constant.Key;
import com.geetol.watercamera.utils.BitmapUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.Collections;

/**
 * 二维码：文字生成二维码并保存；二维码美化时可选前景色和背景色
 */
public class QCodeActivity extends BaseActivity {
    /**
     * Names and colours are parallel arrays: the spinner position picks the same index in both, so
     * each pair must keep the same length and order.
     */
    private static final String[] FORE_NAMES = {"黑色", "红色", "蓝色", "绿色"};
    private static final int[] FORE_COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.parseColor("#07C160")};
    private static final String[] BACK_NAMES = {"白色", "黄色", "浅蓝"};
    private static final int[] BACK_COLORS = {Color.WHITE, Color.YELLOW, Color.parseColor("#E3F2FD")};
    private Spinner mForeSpinner;
    private Spinner mBackSpinner;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qcode;
    }

    @Override
    protected void initView() {
        // Defaults to the plain mode when the extra is missing.
        boolean beautify = getIntent().getBooleanExtra(FunctionCons.QRCODE_TYPE, false);
        setTitle(beautify ? "二维码美化" : "二维码");
        findViewById(R.id.ll_color).setVisibility(beautify ? View.VISIBLE : View.GONE);
        mForeSpinner = findViewById(R.id.sp_fore);
        mForeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, FORE_NAMES));
        mBackSpinner = findViewById(R.id.sp_back);
        mBackSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, BACK_NAMES));
        findViewById(R.id.tv_make).setOnClickListener(v -> make());
    }

    @Override
    protected void initData() {
    }

    private void make() {
        String text = ((EditText) findViewById(R.id.et_text)).getText().toString().trim();
        if (text.isEmpty()) {
            showToastShort("请输入内容");
            return;
        }
        BitMatrix matrix;
        try {
            // Asks for a 600 x 600 matrix in UTF-8 so that non-Latin text encodes correctly; a
            // text that does not fit in a QR code throws WriterException.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            showToastShort("内容过长，无法生成二维码");
            return;
        }
        // The spinner has had its items since initView, so its position is a valid index into
        // FORE_COLORS.
        int fore = FORE_COLORS[mForeSpinner.getSelectedItemPosition()];
        int back = BACK_COLORS[mBackSpinner.getSelectedItemPosition()];
        // Sized from the matrix rather than from 600, so the pixel array always matches what the
        // encoder returned.
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Row-major index: with a width of 600, the module at x 5, y 2 lands at 2 * 600 +
                // 5 = 1205. Set modules take the foreground colour and the rest take the
                // background.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? fore : back;
            }
        }
        Bitmap qrcode = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(qrcode);
        // A null file means the save failed; the image stays on screen either way.
        File file = BitmapUtils.save(qrcode, Key.SAVE_PATH, "qrcode_" + System.currentTimeMillis());
        showToastShort(file != null ? "已保存到 " + file.getAbsolutePath() : "保存失败");
    }
}
