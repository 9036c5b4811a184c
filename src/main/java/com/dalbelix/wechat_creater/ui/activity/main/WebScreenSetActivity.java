/*
 * Loads an http or https address typed by the user into a WebView and saves the rendered page as
 * one tall image. The load button checks the address and sets loaded. The save button refuses to
 * run until that flag is set, then draws the whole WebView onto a white bitmap of the page's full
 * height.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.constant.Key;
import com.geetol.watercamera.utils.BitmapUtils;

import java.io.File;

/**
 * 网页长截图：打开网址，把整个网页的高度画成一张图保存
 */
public class WebScreenSetActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Set once a valid address is handed to loadUrl; no shown code ever sets it back to false.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 须在创建 WebView 之前打开，才能画出整个网页
        WebView.enableSlowWholeDocumentDraw();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_screen_set;
    }

    @Override
    protected void initView() {
        setTitle("网页长截图");
        mWebView = findViewById(R.id.webView);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.tv_load).setOnClickListener(v -> {
            String url = ((EditText) findViewById(R.id.et_url)).getText().toString().trim();
            // The first test requires an explicit http or https scheme in any letter case, because
            // Patterns.WEB_URL alone also accepts a bare host such as example.com.
            if (!url.matches("(?i)https?://.+") || !Patterns.WEB_URL.matcher(url).matches()) {
                showToastShort("请输入正确的网址");
                return;
            }
            mWebView.loadUrl(url);
            loaded = true;
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
    }

    private void save() {
        if (!loaded) {
            showToastShort("请先打开网页");
            return;
        }
        // getContentHeight is measured in CSS pixels, so it is scaled by density: 2000 at density
        // 3 gives 6000 px. The view height is the lower limit, so a short page still fills the
        // visible area.
        int height = Math.max((int) (mWebView.getContentHeight() * getResources().getDisplayMetrics().density), mWebView.getHeight());
        // 网页还没排版时按屏幕宽度
        int width = mWebView.getWidth() > 0 ? mWebView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // createBitmap rejects a zero height, hence the minimum of 1.
        Bitmap page = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        // The white fill shows through any transparent parts of the page.
        canvas.drawColor(Color.WHITE);
        mWebView.draw(canvas);
        // The timestamp keeps each saved file name distinct; a null return means the save failed.
        File file = BitmapUtils.save(page, Key.SAVE_PATH, "web_" + System.currentTimeMillis());
        showToastShort(file != null ? "已保存到 " + file.getAbsolutePath() : "保存失败");
    }
}
