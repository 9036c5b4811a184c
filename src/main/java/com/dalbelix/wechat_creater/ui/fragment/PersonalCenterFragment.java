/*
 * Shows the personal-centre tab: a hint line with two tappable links and six settings rows.
 * onCreateView binds the views, stores the host activity and builds the hint text. The disclaimer
 * link and the update row call back into that stored NewMainActivity, while the other rows start
 * their own screens or share a link. The privacy policy and user agreement links open
 * PrivacyActivity with a path and title, whereas help passes a URL under FunctionCons keys.
 */
package com.dalbelix.wechat_creater.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.constant.FunctionCons;
import com.dalbelix.wechat_creater.feedback.activity.FeedbackListActivity;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.ui.activity.main.AboutActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PrivacyActivity;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.dalbelix.wechat_creater.widget.DisclaimerDialog;

public class PersonalCenterFragment extends BaseNewFragment{
    @BindView(R.id.tv_hint)
    TextView mHintText;
    /**
     * Set in onCreateView from getActivity(). The cast assumes the host is NewMainActivity and
     * fails otherwise.
     */
    NewMainActivity activity;
    public DisclaimerDialog mDisclaimerDialog;
    public static PersonalCenterFragment newInstance(){
        return new PersonalCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Activity创建Fragment时会回调该方法，我们在这里设定Fragment界面布局的资源
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Binding comes first because initText writes to mHintText, which stays null until bound.
        ButterKnife.bind(this,view);
        // Stored before initText builds the spans that call through it on tap.
        activity= (NewMainActivity) getActivity();
        initText();
        return view;
    }
    private void initText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The text is 13 characters long. The first bracketed title covers indices 0 to 6 (end
        // exclusive), index 6 is the joining character, and the second title covers 7 to 13.
        builder.append("《隐私政策》和《免责说明》");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), PrivacyActivity.class);
                // The policy link passes a path from AgreementDialog plus a title, the same extras
                // the user agreement row uses.
                intent.putExtra("path", AgreementDialog.getPrivacy(getContext()));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline. The link colour comes from privacyColorSpan
                // and disclaimerColorSpan.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan disclaimerSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Delegates to the host activity, so this link works only while the fragment is
                // attached to NewMainActivity.
                activity.justShowDisclaimer();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Span ranges are hard-coded to the string above. Changing the wording means updating
        // these indices and the colour ranges below.
        builder.setSpan(privacySpan, 0, 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(disclaimerSpan, 7,13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintText.setText(builder);

        // Two colour span objects are needed because a single span object can mark only one range
        // in a builder; setting it again would move it.
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ForegroundColorSpan disclaimerColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        builder.setSpan(privacyColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(disclaimerColorSpan, 7,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps. Without it the text is
        // only coloured.
        mHintText.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the colour spans are added so the displayed text includes them.
        mHintText.setText(builder);
        // A fully transparent highlight, so a tapped link shows no background flash.
        mHintText.setHighlightColor(Color.parseColor("#00000000"));
    }
    @OnClick({R.id.cl_about, R.id.cl_feedback, R.id.cl_checknews, R.id.cl_help, R.id.cl_userdoc, R.id.cl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_about://关于我们
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.cl_feedback://意见反馈
                startActivity(new Intent(getContext(), FeedbackListActivity.class));
                break;
            case R.id.cl_checknews://检查版本更新
                // Checking for updates is left entirely to the host activity.
                activity.checkUpdate();
                break;
            case R.id.cl_help://帮助文档
                Intent helpIntent = new Intent(getContext(), PrivacyActivity.class);
                // Help reads its URL from AppDataModel and passes it under FunctionCons keys,
                // unlike the path and title extras of the two document links.
                helpIntent.putExtra(FunctionCons.BROWSER_URL, AppDataModel.getInstance().getHelpUrl());
                helpIntent.putExtra(FunctionCons.BROWSER_TITLE, "帮助");
                startActivity(helpIntent);
                break;
            case R.id.cl_userdoc://用户协议
                Intent userDocIntent = new Intent(getContext(), PrivacyActivity.class);
                userDocIntent.putExtra("path", AgreementDialog.getUserAgreement(getContext()));
                userDocIntent.putExtra("title", "用户协议");
                startActivity(userDocIntent);
                break;
            case R.id.cl_share://分享
                // Shares the URL held by DataSaveUtils as plain text.
                GTShareUtils.shareText(getContext(),"",DataSaveUtils.getInstance().getShareUrl());
                break;
            default:break;
        }
    }
}
