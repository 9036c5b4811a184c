/*
 * Binds PrivacyActivity's web view and title text from the window's decor view or a given root
 * view, and sends taps on the back icon through a DebouncingOnClickListener to target.onClick.
 * unbind may run once: it clears both fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbelix.wechat_creater.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View ivTitleLeftView;

    public PrivacyActivity_ViewBinding(PrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name when the id is missing or of
        // another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_tetxt, "field 'mTitleText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
        ivTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTitleText = null;

        ivTitleLeftView.setOnClickListener(null);
        ivTitleLeftView = null;
    }
}
