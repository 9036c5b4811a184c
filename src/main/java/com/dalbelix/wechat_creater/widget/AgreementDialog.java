/*
 * Builds the first-launch consent alert, whose message holds two tappable links: one to the user
 * agreement and one to the privacy policy, both bundled as HTML assets. Tapping a link opens
 * PrivacyActivity with the document's asset address as "path" and its name as "title". The two
 * buttons run the caller's agree and disagree callbacks. The links respond only after show() has
 * installed the link movement method.
 */
package com.dalbelix.wechat_creater.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalbelix.wechat_creater.ui.activity.main.PrivacyActivity;

/**
 * 首次启动的用户协议和隐私政策弹窗，两份文档放在 assets 里
 */
public class AgreementDialog extends AlertDialog {

    public static String getPrivacy(Context context) {
        return "file:///android_asset/privacy.html";
    }

    public static String getUserAgreement(Context context) {
        return "file:///android_asset/user_agreement.html";
    }

    public AgreementDialog(Context context, Runnable onAgree, Runnable onDisagree) {
        super(context);
        setTitle("用户协议和隐私政策");
        SpannableStringBuilder ssb = new SpannableStringBuilder("请阅读并同意《用户协议》和《隐私政策》后开始使用。");
        // The offsets are fixed character positions in the message: 6 to 12 spans 《用户协议》 and 13 to
        // 19 spans 《隐私政策》, end exclusive, so rewording the text means recounting them.
        ssb.setSpan(link(context, getUserAgreement(context), "用户协议"), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(link(context, getPrivacy(context), "隐私政策"), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(ssb);
        // Back presses and outside taps are ignored, so the dialog closes only through a button,
        // and one of the two callbacks decides what happens next.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", (dialog, which) -> onAgree.run());
        setButton(BUTTON_NEGATIVE, "不同意", (dialog, which) -> onDisagree.run());
    }

    @Override
    public void show() {
        // The message TextView exists only after the dialog is shown; without LinkMovementMethod
        // set on it afterwards, the spans render but never receive taps.
        super.show();
        ((TextView) findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static ClickableSpan link(Context context, String path, String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        };
    }
}
