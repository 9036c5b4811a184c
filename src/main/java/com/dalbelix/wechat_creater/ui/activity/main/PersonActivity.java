/*
 * Shows the personal-centre screen: VIP state and expiry, the login name, and rows that open the
 * VIP, agreement, about, login, logout and share screens or run an update check. onResume calls
 * initData and then refreshes the name row, so the VIP labels, every listener, the share row
 * visibility and the hint links are rebuilt on each resume. The name row reads the user id held by
 * Utils and the phone stored under constants_user_tel, the same state exitLogin empties. checkNew
 * drives a progress dialog through the request callbacks, and showUpdataDialog opens the download
 * dialog when a new version exists.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

public class PersonActivity extends BaseActivity {
    /**
     * Intent extra key; any non-empty value hides both VIP rows in initData.
     */
    public static final String PAGE = "PAGE";
    @BindView(R.id.ll_login)
    LinearLayout mLoginLayout;
    @BindView(R.id.tv_user_name)
    TextView mUserNameText;
    @BindView(R.id.tv_hint)
    TextView mHintText;
    @BindView(R.id.tv_exit)
    TextView mExitText;

    @BindView(R.id.cl_vip_state)
    ConstraintLayout clVipState;
    @BindView(R.id.cl_vip_time)
    ConstraintLayout clVipTime;
    @BindView(R.id.tv_vip_state)
    TextView tvVipState;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_user_doc)
    TextView tvUserDoc;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_check_new)
    TextView tvCheckNew;
    @BindView(R.id.tv_my_account)
    TextView mTvMyAccount;
    @BindView(R.id.tv_share)
    TextView mTvShare;

    @Override
    protected void initView() {
        setTitle("个人中心");
    }

    @Override
    protected void initData() {
        AppDataModel userVip = AppDataModel.getInstance();

        // When IsVipOutOffTime() is true both rows read 未开通; getVip() is only called in the other
        // branch, so its time is read only for a VIP that is not out of time.
        if (userVip.IsVipOutOffTime()) {
            tvVipState.setText("未开通");
            tvVipTime.setText("未开通");
        } else {

            String time = userVip.getVip().getTime();
            tvVipTime.setText(time);
            tvVipState.setText("已开通");

        }
        // A caller passing any non-empty PAGE extra gets the page without the two VIP rows; their
        // click listeners are still set below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(PersonActivity.PAGE))) {
            clVipState.setVisibility(View.GONE);
            clVipTime.setVisibility(View.GONE);
        }
        clVipState.setOnClickListener(v -> {
            startActivity(new Intent(mContext, VipActivity.class));
        });

        clVipTime.setOnClickListener(v -> {
            startActivity(new Intent(mContext, VipActivity.class));
        });

        tvUserDoc.setOnClickListener(v -> {
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("path", AgreementDialog.getUserAgreement(this));
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });

        tvAbout.setOnClickListener(v -> {
            startActivity(new Intent(mContext, AboutActivity.class));
        });

        tvCheckNew.setOnClickListener(v -> checkNew());

        // The login row acts only for a logged-out user, whose id is the empty string; tapping it
        // while logged in does nothing.
        mLoginLayout.setOnClickListener(v -> {
            if ("".equals(Utils.getUserId())) {
                startActivity(new Intent(PersonActivity.this, NewCodeLoginActivity.class));
            }
        });


        mExitText.setOnClickListener(v -> {

            exitLogin();
        });

        initText();


        mTvShare.setOnClickListener(v -> {
            GTShareUtils.shareText(PersonActivity.this, "", DataSaveUtils.getInstance().getShareUrl());
        });
        //分享管理和显示开关
        String shareUrl = DataSaveUtils.getInstance().getUpdate().getShare_url();
        // The share row shows only when the switch for this code is on and the update data carries
        // a non-null, non-empty share URL; the tap itself shares getShareUrl(), which is read
        // through a separate getter.
        if (CommonUtils.isOpenSwtByCode("S0020641") && shareUrl!=null&&!"".equals(shareUrl)){
            mTvShare.setVisibility(View.VISIBLE);
        }else {
            mTvShare.setVisibility(View.GONE);
        }

        // Logout needs a logged-in user; otherwise it only shows a toast.
        findViewById(R.id.ll_logout).setOnClickListener(v -> {
            if (Utils.isNotEmpty(Utils.getUserId())){
                startActivity(new Intent(this, LogoutActivity.class));
            }else {
                ToastUtils.showShortToast("您还没有登录！");
            }
        });

    }

    /**
     * Asks before logging out: 再看看 only closes the dialog, while 确定 empties the login info, the
     * stored phone and openid, shows 未登录 and hides the exit row, which matches what onResume shows
     * for an empty user id.
     */
    private void exitLogin() {
        CenterDialog exitDialog = new CenterDialog(mActivity, R.layout.dialog_exit, new int[]{R.id.tv_title, R.id.tv_finish, R.id.tv_continue}, false);

        exitDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                exitDialog.dismiss();

            } else if (view.getId() == R.id.tv_continue) {
                mUserNameText.setText("未登录");
                Utils.setLoginInfo("", "", "");
                SpUtils.getInstance().putString("constants_user_tel", "");
                SpUtils.getInstance().putString("openid", "");
                mExitText.setVisibility(View.GONE);
                exitDialog.dismiss();
            }
        });

        exitDialog.show();
        exitDialog.setText(R.id.tv_finish, "再看看");
        exitDialog.setText(R.id.tv_continue, "确定");
        exitDialog.setText(R.id.tv_title, "确定要退出账号吗？");


    }

    /**
     * Builds the 13-character hint 《隐私政策》和《免责说明》 with two tappable parts: span 0 to 6 (end
     * exclusive) covers 《隐私政策》 and opens the privacy page, index 6 (和) stays plain, and span 7 to
     * 13 covers 《免责说明》 and calls justShowDisclaimer. Changing the text means recomputing these
     * offsets.
     */
    private void initText() {
        //隐私政策和免责说明分别设置颜色和点击
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("《隐私政策》和《免责说明》");
// 设置点击事件的span

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PersonActivity.this, PrivacyActivity.class);
                intent.putExtra("path", AgreementDialog.getPrivacy(PersonActivity.this));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so neither the default underline nor the default link
                // colour is applied; the blue comes from the ForegroundColorSpans added below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan disclaimerSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                justShowDisclaimer();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(agreementSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(disclaimerSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHintText.setText(ssb);
        // 设置span的颜色
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ForegroundColorSpan disclaimerColorSpan = new ForegroundColorSpan(Color.parseColor("#31A4FD"));
        ssb.setSpan(agreementColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(disclaimerColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // LinkMovementMethod is what routes taps to the ClickableSpans; the fully transparent
        // highlight colour hides the tap highlight.
        mHintText.setMovementMethod(LinkMovementMethod.getInstance());
        mHintText.setText(ssb);
        mHintText.setHighlightColor(Color.parseColor("#00000000"));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-runs initData so the VIP labels, share switch and hint reflect any change made while
        // the page was hidden.
        initData();
        mLoginLayout.setVisibility(View.VISIBLE);
        String phone = SpUtils.getInstance().getString("constants_user_tel", "");
        if ("".equals(Utils.getUserId())) {
            mUserNameText.setText("未登录");
            mExitText.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(phone)) {
                mUserNameText.setText("匿名");
            } else {
                // A phone of 11 or more characters is masked, e.g. 13812345678 becomes 138****5678
                // (first 3 chars, then everything from index 7); shorter values are shown whole,
                // and a logged-in user with no phone shows 匿名.
                if (phone.length() >= 11) {
                    mUserNameText.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                } else {

                    mUserNameText.setText(phone);
                }
            }
            mExitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The progress dialog is shown in onRequestBefore and dismissed in each of the three result
     * callbacks. The update dialog opens only when the HTTP response succeeded, the bean is
     * non-null and both isIssucc() and isHasnew() are true; no new version toasts 已是最新版本, and any
     * other outcome toasts a failure, with the exception text appended for failure and error.
     */
    private void checkNew() {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("检查中...");
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {
                progressDialog.show();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                progressDialog.dismiss();
                ToastUtils.showShortToast("检查更新失败" + e.toString());
            }

            @Override
            public void onSuccess(Response response, GetNewBean getNewBean) {
                progressDialog.dismiss();
                if (response.isSuccessful() && getNewBean != null && getNewBean.isIssucc()) {
                    if (getNewBean.isHasnew()) {
                        showUpdataDialog(getNewBean);
                    }else {
                        ToastUtils.showShortToast("已是最新版本");
                    }
                } else {
                    ToastUtils.showShortToast("检查更新失败");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                progressDialog.dismiss();
                ToastUtils.showShortToast("检查更新失败" + e.toString());

            }
        });
    }

    /**
     * 弹出下载Dialog
     */
    private void showUpdataDialog(GetNewBean data) {
        // Opens the download dialog with the returned bean and this provider authority string.
        new DownloadApkDialog(this, data, "com.gtdev5.wsjtw.provider").show();
    }

    @Override
    protected int getLayoutID() {
        // Supplies this screen's layout resource id to BaseActivity.
        return R.layout.activity_person;
    }
}
