/*
 * Runs a login screen with two paths: a phone number plus SMS code, or an authorization request
 * sent through the open SDK's SendAuth. Two switch codes set which panels show at start. The panel
 * entries then swap between the phone form and the other login button, and each swap clears the
 * agreement tick. Phone login needs a code request first: tv_code checks the number, starts a
 * 59-second countdown and keeps the code the server returns in mCode. tv_login then sends the
 * number, the typed code and mCode, and on success fetches update data, saves it and closes. The
 * screen also closes on any resume once a user id is stored.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

public class NewCodeLoginActivity extends BaseActivity {

    @BindView(R.id.tv_title_tetxt)
    TextView mTitleText;
    @BindView(R.id.et_code)
    EditText mCodeEdit;
    @BindView(R.id.et_tel)
    EditText mTelEdit;
    @BindView(R.id.tv_code)
    TextView mCodeText;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;
    @BindView(R.id.ll_tel_login)
    LinearLayout llTelLogin;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_wx_login)
    LinearLayout llWxLogin;

    /**
     * Accepts exactly 11 digits with a leading 1. For example, "12345678901" matches, while a
     * 10-digit string or one with a "+" or spaces fails. The pattern is compiled again on every
     * call.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_code_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever a user id is already stored, including the first time it is
        // shown.
        if (!TextUtils.isEmpty(Utils.getUserId())) {
            finish();
        }
    }

    @Override
    protected void initData() {
        initUI();
    }

    @Override
    protected void initView() {
        mTitleText.setText("登录");

        // Starts with the agreement unticked on every creation, so the user must tick it before
        // either login button works.
        mIsAgreement = false;
        mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
        mAgreementIv.setOnClickListener(view -> onAgreementClicked());
        mAgreementTv.setOnClickListener(view -> onAgreementClicked());
        mUserAgreementTv.setOnClickListener(view -> {
            Intent intent = new Intent(this, PrivacyActivity.class);
            // The user agreement page gets this activity as context, while the privacy page below
            // gets the application instance.
            intent.putExtra("path", AgreementDialog.getUserAgreement(this));
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        });
        mConcealAgreementTv.setOnClickListener(view -> {
            //隐私政策
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("path", AgreementDialog.getPrivacy(BaseApplication.getInstance()));
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        });
    }

    @BindView(R.id.agreement_iv)
    ImageView mAgreementIv;
    @BindView(R.id.conceal_agreement_tv)
    TextView mConcealAgreementTv;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.user_agreement_tv)
    TextView mUserAgreementTv;

    /**
     * Must be true before tv_login or tv_login_wx proceeds. It flips on each tap of the box or its
     * label and is reset to false on every panel switch.
     */
    private boolean mIsAgreement = false;

    private void initUI() {
        // With the first switch off, the auth panel, the phone-login entry and the auth-login
        // entry are all hidden, and llTel keeps its layout visibility. With it on, the auth panel
        // and the phone-login entry show, and the second switch decides whether the phone form
        // shows as well.
        if (CommonUtils.isOpenSwtByCode("X0021441")) {
            llWx.setVisibility(View.VISIBLE);
            llTelLogin.setVisibility(View.VISIBLE);
            llWxLogin.setVisibility(View.GONE);
            if(CommonUtils.isOpenSwtByCode("X0021442")){
                llTel.setVisibility(View.VISIBLE);
            }else{
                llTel.setVisibility(View.GONE);
            }
        } else {
            llWx.setVisibility(View.GONE);
            llTelLogin.setVisibility(View.GONE);
            llWxLogin.setVisibility(View.GONE);
        }

    }

    /**
     * 切换协议勾选状态
     */
    private void onAgreementClicked() {
        if(mIsAgreement){
            mIsAgreement = false;
            mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
        }else{
            mIsAgreement = true;
            mAgreementIv.setImageResource(R.mipmap.login_select_agreement);
        }
    }

    /**
     * Code returned by the server on the last successful code request. It stays null until then, a
     * later success overwrites it, and tv_login refuses to go on while it is empty.
     */
    private String mCode;

    @OnClick({
            R.id.iv_title_left
            , R.id.tv_code
            , R.id.tv_login
            , R.id.ll_tel_login
            , R.id.ll_wx_login
            , R.id.tv_login_wx
    })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_title_left:
                finish();
                break;
            case R.id.ll_tel_login:    //手机登录
                // Switching to the phone panel clears the tick, so agreement given on the other
                // panel doesn't carry over.
                mIsAgreement = false;
                mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
                llTel.setVisibility(View.VISIBLE);
                llWxLogin.setVisibility(View.VISIBLE);
                llTelLogin.setVisibility(View.GONE);
                llWx.setVisibility(View.GONE);
                break;
            case R.id.ll_wx_login://微信登录
                mIsAgreement = false;
                mAgreementIv.setImageResource(R.mipmap.login_unselect_agreement);
                llTel.setVisibility(View.GONE);
                llWxLogin.setVisibility(View.GONE);
                llTelLogin.setVisibility(View.VISIBLE);
                llWx.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_code:    //获取验证码
                //判断手机号
                String tel = mTelEdit.getText().toString();
                if (CommonUtils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isMobileNO(tel)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                // Cancels any running countdown so two timers never write to mCodeText at once.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // Counts down 59000 ms in 1000 ms steps and starts before the request returns, so
                // it runs even if the request fails. Each tick shows the remaining time divided
                // down to whole seconds; for example, 58400 ms shows "58s".
                mTimeCount = new TimeCount(59000, 1000);
                mTimeCount.start();
                HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // Disabled only after the server confirms, and TimeCount.onFinish
                            // enables it again. After a failure the button stays tappable during
                            // the countdown.
                            mCodeText.setEnabled(false);
                            mCode = resultBean.getCode();
                            // Saves the number under constants_user_tel only after a successful
                            // send, so a rejected number is never stored.
                            SpUtils.getInstance().putString("constants_user_tel", tel);
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("请求失败" + errorCode);
                    }
                });

                break;
            case R.id.tv_login:    //手机登录
                if(!mIsAgreement){
                    ToastUtils.showShortToast("请勾选同意服务协议后再进行登录");
                    return;
                }


                // Repeats the number checks because the field may have changed since the code was
                // requested.
                String tel1 = mTelEdit.getText().toString();
                String code = mCodeEdit.getText().toString();
                if (CommonUtils.isEmpty(tel1)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!isMobileNO(tel1)) {
                    ToastUtils.showShortToast("请输入正确的手机号");
                    return;
                }
                if (CommonUtils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (CommonUtils.isEmpty(mCode)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                // The server receives the number, the code the user typed, and the code it issued
                // earlier in mCode.
                HttpUtils.getInstance().userCodeLogin(tel1, code, mCode, new BaseCallback<LoginInfoBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onSuccess(Response response, LoginInfoBean resultBean) {
                        if (resultBean != null) {
                            if (resultBean.isIssucc()) {
                                // Success does not close the screen directly; getUpdateInfo saves
                                // the update data and closes it. A bean with isIssucc false and no
                                // message fails silently.
                                getUpdateInfo(resultBean.getData().getTel());
                            } else if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        ToastUtils.showShortToast("请求失败" + errorCode);
                    }
                });

                break;
            case R.id.tv_login_wx:    //微信登录
                if(!mIsAgreement){
                    ToastUtils.showShortToast("请勾选同意服务协议后再进行登录");
                    return;
                }


                // Sends the request with a fixed scope and state, and its result is not handled in
                // this class. The onResume user-id check closes the screen once a login has been
                // recorded.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "skit_wx_login";
                BaseApplication.mWXApi.sendReq(req);
                break;
        }
    }
    /**
     * check update
     */
    private void getUpdateInfo(String tel) {


        // Disables the login button while the request runs and enables it again on every outcome.
        // Only a bean with getIssucc true is saved and closes the screen; any other result leaves
        // the user here with no message.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
                showViewForTvLogin(false);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showViewForTvLogin(true);
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                showViewForTvLogin(true);
                if (updateBean != null&&updateBean.getIssucc()) {
                    AppDataModel.getInstance().saveUpdate(updateBean);
                    ToastUtils.showShortToast("登录成功");
                    finish();
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showViewForTvLogin(true);
            }
        });


    }
    /**
     * 切换登录按钮的可点击状态
     */

    private void showViewForTvLogin(boolean show){
        // Checks for null because this callback can arrive after the views are gone.
        if(mTvLogin != null){
            if(show){
                mTvLogin.setClickable(true);
                mTvLogin.setBackgroundResource(R.drawable.rect_main_5dp);
            }else{
                mTvLogin.setClickable(false);
                mTvLogin.setBackgroundResource(R.drawable.rect_main_5dp1);
            }
        }
    }
    /**
     * The countdown for the current code request. It is null before the first request and after
     * onDestroy.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onFinish explicitly because cancel does not trigger it, so the label and enabled
        // state are reset before the reference is dropped.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * An inner class so its callbacks can update mCodeText of the enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets the label and enables the button again so a new code can be requested.
            mCodeText.setText("获取验证码");
            mCodeText.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCodeText.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
