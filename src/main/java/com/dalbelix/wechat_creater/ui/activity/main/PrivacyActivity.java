/*
 * Shows a web page inside the app: the title text and the address both come from intent extras,
 * "title" and "path", and the left title button closes the screen.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;

/**
 * 网页：显示 path 的页面，标题为 title
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.tv_title_tetxt)
    TextView mTitleText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        mTitleText.setText(getIntent().getStringExtra("title"));
        // With a WebViewClient set, links on the page load in this WebView rather than being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("path"));
    }

    /**
     * Only the left title icon is bound, so this handler ignores the view argument and always
     * closes the screen.
     */
    @OnClick(R.id.iv_title_left)
    public void onClick(View view) {
        finish();
    }
}
