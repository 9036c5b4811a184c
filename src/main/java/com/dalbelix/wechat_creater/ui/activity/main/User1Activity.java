/*
 * Drives the personal-center screen: it shows the login name, avatar and VIP state, shows or hides
 * the invitation, hint and coupon rows from server switch codes and saved referral info, and
 * routes taps to other screens, local sign-out, update checks and account deletion. Account
 * deletion is a chain of dialogs: a confirm dialog, then either an openid-based request or a
 * phone-plus-SMS-code dialog followed by a final confirm. On server success it clears local login
 * data and the database, then runs a register request and an update request. The progressDialog
 * and mTimeCount fields are shared by these callbacks and are released in onDestroy. refreshView
 * redraws login and VIP state and is called after each change to them.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.geetol.watercamera.easyphotos.utils.string.StringUtils;
import com.geetol.watercamera.http.HttpsUtils;
import com.geetol.watercamera.models.BaseActivationBean;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.DrpUserGetinfo;
import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.roundeimage.RoundedImageView;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.feedback.LogoutDialog;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.model.AppDataSave;
import com.dalbelix.wechat_creater.ui.activity.other.CouponListActivity;
import com.dalbelix.wechat_creater.ui.activity.other.EnterInvitationCodeActivity;
import com.dalbelix.wechat_creater.ui.activity.other.PromotionCodeActivity;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.util.HttpHelper;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

/**
 * mActivity, mContext and vip are not declared in this class; they are inherited from
 * BaseActivity, and getLayoutID, initView and initData are its hooks that this screen fills in.
 */
public class User1Activity extends BaseActivity {
    @BindView(R.id.img_userhead)
    RoundedImageView img_userhead;
    /**
     * Tapping this view starts the account-deletion dialog chain, not a plain sign-out; plain
     * sign-out is mExitText.
     */
    @BindView(R.id.tv_outlogin)
    TextView clOutlogin;
    @BindView(R.id.tv_userloginstate)
    TextView mUserNameText;
    /**
     * refreshView shows this only while a user id is stored, so a signed-out user cannot reach
     * exitLogin.
     */
    @BindView(R.id.tv_exit)
    TextView mExitText;
    /**
     * refreshView writes either "未开通" or "已开通(...)" with the date part of the VIP time.
     */
    @BindView(R.id.tv_clvip_vipstate)
    TextView tvClvipVipstate;
    /**
     * Visible only while its feature switch is open and AppDataModel reports the VIP as not out of
     * time.
     */
    @BindView(R.id.cl_promotion_code)
    ConstraintLayout mTvPromotionCode;
    @BindView(R.id.cl_enter_invitation_code)
    ConstraintLayout mClEnterInvitationCode;
    /**
     * showView only ever makes this visible, and only once the saved referral info has a non-zero
     * pid.
     */
    @BindView(R.id.tv_my_discount_coupon)
    TextView mClMyDiscountCoupon;

    /**
     * Shown only when both switch codes of the current channel branch are open. It is hidden again
     * when the user is already referred and the VIP is out of time.
     */
    @BindView(R.id.tv_hint)
    TextView mHintText;
    /**
     * showView resets this to visible on each call and hides it only for a referred user whose VIP
     * is out of time.
     */
    @BindView(R.id.lin_yqm)
    LinearLayout lin_yqm;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user1;
    }

    /**
     * Runs after the base teardown and releases what the callbacks may still hold: any showing
     * progress dialog and a running SMS countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        // onFinish is called by hand after cancel so that the code button gets its "获取验证码" label
        // back and is enabled again. A cancelled CountDownTimer does not call onFinish itself.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
            mTimeCount = null;
        }
    }

    /**
     * Sets the title, the status-bar colour and a dark back arrow for the light title bar.
     */
    @Override
    protected void initView() {
        setTitle("个人中心");
        initStatuBar(R.color.titlebackground3);
        ((ImageView) findViewById(R.id.iv_title_left)).setImageResource(R.mipmap.back_black);
    }

    /**
     * One ButterKnife handler serves every tappable row; the listed ids must match the case
     * labels, or a tap is silently ignored.
     */
    @OnClick({R.id.img_userhead, R.id.tv_userloginstate, R.id.tv_outlogin, R.id.img_vip, R.id.tv_check_news,
            R.id.tv_about, R.id.tv_exit, R.id.tv__user_doc, R.id.tv_privacy_doc, R.id.cl_promotion_code
            , R.id.cl_enter_invitation_code, R.id.tv_my_discount_coupon, R.id.tv_share,R.id.tv_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_userhead:
            case R.id.tv_userloginstate:
                // An empty user id means not logged in, the same test refreshView uses. When the
                // user is logged in, tapping the avatar or name does nothing.
                if ("".equals(Utils.getUserId())) {
                    startActivity(new Intent(User1Activity.this, NewCodeLoginActivity.class));
                }
                break;
            // The delete-account row is refused with a toast when no user id is stored; otherwise
            // the first confirm dialog opens.
            case R.id.tv_outlogin:
                //注销账号
                if (Utils.isEmpty(Utils.getUserId())) {
                    ToastUtils.showShortToast("您还未登录哦~");
                    return;
                } else {
                    logout1();
                }
                break;
            case R.id.img_vip:
                startActivity(new Intent(User1Activity.this, VipActivity.class));
                break;
            case R.id.tv__user_doc:
                Intent intentUser = new Intent(User1Activity.this, PrivacyActivity.class);
                // The user agreement path is built from this activity, while the privacy entry
                // below builds it from the application instance; both go to PrivacyActivity
                // through the same "path" and "title" extras.
                intentUser.putExtra("path", AgreementDialog.getUserAgreement(User1Activity.this));
                intentUser.putExtra("title", "用户协议");
                startActivity(intentUser);
                break;
            case R.id.tv_check_news:
                checkUpdate();
                break;
            case R.id.tv_about:
                startActivity(new Intent(User1Activity.this, AboutActivity.class));
                break;
            case R.id.tv_exit:
                exitLogin();
                break;
            case R.id.tv_privacy_doc:
                Intent intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("path", AgreementDialog.getPrivacy(BaseApplication.getInstance()));
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.cl_promotion_code://邀请码
                startActivity(new Intent(this, PromotionCodeActivity.class));
                break;
            case R.id.cl_enter_invitation_code://输入邀请码
                startActivity(new Intent(this, EnterInvitationCodeActivity.class));

                break;
            case R.id.tv_my_discount_coupon://我的优惠券
                Intent couponIntent = new Intent(this, CouponListActivity.class);
                couponIntent.putExtra("select", false);
                startActivity(couponIntent);
                break;
            case R.id.tv_share://推荐给朋友
                // Shares plain text with an empty title, and DataSaveUtils supplies the share URL.
                GTShareUtils.shareText(this, "", DataSaveUtils.getInstance().getShareUrl());
                break;

            case R.id.tv_hint:
                Intent hintIntent = new Intent(this, PrivacyActivity.class);
                // The invitation-code help reuses PrivacyActivity as a page viewer, with a fixed
                // page instead of an agreement path.
                hintIntent.putExtra("path", "http://help.example/h5/help/detail-2-455.html");
                hintIntent.putExtra("title", "如何使用邀请码");
                startActivity(hintIntent);
                break;

        }
    }

    /**
     * Local sign-out only. It makes no server call and deletes no database rows, unlike the
     * account-deletion chain.
     */
    private void exitLogin() {
        // CenterDialog reports clicks only for these ids. tv_title is listed, but the listener
        // below reacts only to tv_finish and tv_continue.
        int[] listenedItems = {R.id.tv_title, R.id.tv_finish, R.id.tv_continue};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_exit, listenedItems, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_finish) {
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_continue) {
                // Clears the stored login, phone number and openid, and resets the cdkey-used
                // flag, so the next logout1 takes the SMS path, not the openid path.
                Utils.setLoginInfo("", "", "");
                SpUtils.getInstance().putString("constants_user_tel", "");
                SpUtils.getInstance().putString("openid", "");
                AppDataSave.getInstance().saveIsUseCdkeyUsecd(false);

                // Redraws the header as "未登录" with the default avatar and hides the sign-out row.
                refreshView();
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            }
        });
        // Showing a dialog on an activity that is finishing would fail, so each show and dismiss
        // in this class is guarded by isFinishing.
        if (!isFinishing()) {
            centerDialog.show();
        }
        // The labels are set after show(), so they replace whatever text the dialog_exit layout
        // holds.
        centerDialog.setText(R.id.tv_finish, "取消");
        centerDialog.setText(R.id.tv_continue, "确定");
        centerDialog.setText(R.id.tv_title, "是否退出账号？");
    }

    /**
     * At most one countdown runs for the SMS-code button. A new request cancels the old one, and
     * onDestroy cancels it too.
     */
    private TimeCount mTimeCount;
    /**
     * Key returned by a successful code request and needed by logout3. It keeps its value across
     * dialogs until another request replaces it.
     */
    String mKey;

    /**
     * First step of account deletion: a confirm dialog whose "next" button picks the deletion
     * path.
     */
    private void logout1() {
        int[] listenedItems = {R.id.tv_cancel, R.id.tv_next};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.logout_1, listenedItems, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {
                // A stored openid sends the user to the openid deletion request. With no openid,
                // the user must prove the phone number with an SMS code.
                String openid = SpUtils.getInstance().getString("openid", "");
                if (!TextUtils.isEmpty(openid)) {
                    logout3_wx(openid);
                } else {
                    logout2();
                }
                // This dialog is dismissed after the next one is created and shown, so the two
                // briefly overlap.
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }

            }
        });

        if (!isFinishing()) {
            centerDialog.show();
        }
    }

    /**
     * Second step for phone users: a LogoutDialog with phone and code fields, a send-code button
     * and a next button. Clicks on the edit-text ids reach the listener but match no branch.
     */
    private void logout2() {
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel, R.id.et_tel, R.id.et_code, R.id.tv_code};
        LogoutDialog loginDialog = new LogoutDialog(mActivity, R.layout.logout_2, listenedItems, true);
        loginDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_code) {
                String tel = loginDialog.getEditText(R.id.et_tel);
                String localTel = SpUtils.getInstance().getString("constants_user_tel", "");
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                // The typed number must contain the stored one, so for a stored "138" an input of
                // "0138" passes. With no stored number the check is contains(""), which is true
                // for any input.
                if (!tel.contains(localTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                // Each request starts a countdown on this dialog's button; an earlier one stops.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                // Countdown of 59000 ms with 1000 ms ticks. It starts before the request is sent,
                // so the button counts down even when the request fails.
                mTimeCount = new TimeCount(loginDialog,59000, 1000);
                mTimeCount.start();

                // The request code and the empty third argument go to the SDK as they are. The
                // reply arrives through the callback below.
                HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {
                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // The button is disabled only on a successful send. It is re-enabled
                            // by TimeCount.onFinish, so after a failed send it shows the countdown
                            // but stays clickable.
                            loginDialog.setEnabled(R.id.tv_code, false);
                            mKey = resultBean.getCode();
                            ToastUtils.showShortToast("验证码发送成功");
                        } else if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    // Request start, network failure and HTTP error all do nothing here, so the
                    // user gets no message in those cases.
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });


            } else if (view.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    loginDialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {
                // Checks run in order (phone present, phone matches, code present, key present),
                // and the first to fail shows its toast and stops.
                String tel = loginDialog.getEditText(R.id.et_tel);
                String code = loginDialog.getEditText(R.id.et_code);
                String localTel = SpUtils.getInstance().getString("constants_user_tel", "");
                if (Utils.isEmpty(tel)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!tel.contains(localTel)) {
                    ToastUtils.showShortToast("请输入本机已登录的手机号");
                    return;
                }
                if (Utils.isEmpty(code)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                // An empty mKey means no code request has succeeded since the activity was
                // created.
                if (Utils.isEmpty(mKey)) {
                    ToastUtils.showShortToast("验证码无效");
                    return;
                }
                // The confirm dialog opens before this one is dismissed, and receives the current
                // mKey value.
                logout3(tel, code, mKey);
                if (!isFinishing()) {
                    loginDialog.dismiss();
                }
            }
        });

        if (!isFinishing()) {
            loginDialog.show();
        }
    }


    /**
     * Final confirm for phone users. The mKey parameter shadows the field, so the request uses the
     * key passed in, even if a later code request changes the field.
     */
    private void logout3(String tel, String code, String mKey) {
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.logout_3, listenedItems, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {

                // The progress dialog is created in onRequestBefore. Every failure, error or
                // unsuccessful reply along the chain below dismisses it and sets the field to
                // null.
                HttpHelper.loginOut(tel, code, mKey, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        // Any progress dialog still showing is closed first, so only the new one
                        // stays on screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        if (resultBean != null && resultBean.isIssucc()) {
                            // Local state is cleared as soon as the server accepts the deletion,
                            // before the register and update requests run. Those requests failing
                            // does not bring this state back.
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString("constants_user_tel", "");
                            SpUtils.getInstance().putString("openid", "");
                            SQLdaoManager.deleteAllData();

                            // After the local wipe, the SDK register request runs, and only a
                            // successful register leads to the update request.
                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {

                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }


                                @Override
                                public void onSuccess(Response response, ResultBean bean) {
                                    if (bean != null && bean.isIssucc()) {
                                        // Only a successful update redraws the header and closes
                                        // the confirm dialog and the progress dialog.
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {
                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean resultBean) {
                                                if (resultBean != null && resultBean.getIssucc()) {

                                                    refreshView();
                                                    if (!isFinishing()) {
                                                        centerDialog.dismiss();
                                                    }

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                        } else {
                            // A reply that is missing or not successful closes the progress dialog
                            // and shows the server message when there is one.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                });

            }
        });
        if (!isFinishing()) {
            centerDialog.show();
        }

    }

    /**
     * Same chain as logout3 (confirm, delete request, local wipe, register, update, redraw),
     * except that the deletion request is keyed by the stored openid rather than a phone, code and
     * key.
     */
    private void logout3_wx(String openId) {
        int[] listenedItems = {R.id.tv_next, R.id.tv_cancel};
        CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.logout_3, listenedItems, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.tv_cancel) {
                if (!isFinishing()) {
                    centerDialog.dismiss();
                }
            } else if (view.getId() == R.id.tv_next) {

                // The progress dialog lifecycle is the same as in logout3: it is created before
                // the request and closed on every failure, error or unsuccessful reply.
                HttpHelper.loginOutWx(openId, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("注销账号中...");
                        progressDialog.show();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }


                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // Local data is wiped in the same order as the phone path: login info,
                        // phone, openid, then all database rows.
                        if (resultBean != null && resultBean.isIssucc()) {
                            //清除本地数据
                            Utils.setLoginInfo("", "", "");
                            SpUtils.getInstance().putString("constants_user_tel", "");
                            SpUtils.getInstance().putString("openid", "");
                            SQLdaoManager.deleteAllData();

                            HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {

                                @Override
                                public void onRequestBefore() {

                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onSuccess(Response response, ResultBean bean) {
                                    if (bean != null && bean.isIssucc()) {
                                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                                            @Override
                                            public void onRequestBefore() {
                                            }

                                            @Override
                                            public void onFailure(Request request, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }

                                            @Override
                                            public void onSuccess(Response response, UpdateBean resultBean) {
                                                if (resultBean != null && resultBean.getIssucc()) {
                                                    // The redraw happens after the wipe and a successful
                                                    // update, so the header shows the signed-out state.
                                                    refreshView();
                                                    if (!isFinishing()) {
                                                        centerDialog.dismiss();
                                                    }

                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                        progressDialog = null;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Response response, int errorCode, Exception e) {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onError(Response response, int errorCode, Exception e) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });

                        } else {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (resultBean != null && !CommonUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtils.showShortToast(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                });

            }
        });
        if (!isFinishing()) {
            centerDialog.show();
        }

    }

    /**
     * Starts two independent requests. When the cdkey request succeeds, it calls
     * getPromotionCodeInfo again, so the referral info may be fetched twice per launch.
     */
    @Override
    protected void initData() {
        getPromotionCodeInfo();
        doCdkeyUsecd();
    }

    /**
     * On each return to the screen, the rows are drawn from the cached referral info first and the
     * login and VIP header is redrawn. Fresh server data redraws the rows again through
     * getPromotionCodeInfo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showView(AppDataSave.getInstance().getData());
        refreshView();
    }

    /**
     * Sets the invitation rows from the channel, server switch codes, VIP expiry and referral
     * info. A null userGetInfo is treated like pid 0, which means not yet referred.
     */
    private void showView(DrpUserGetinfo userGetInfo) {
        // Reset to visible on each call, because a previous call may have hidden the container.
        lin_yqm.setVisibility(View.VISIBLE);
        // The channel value chooses which pair of switch codes applies. The two branches differ
        // only in those codes.
        if (StringUtils.containsStrin(CommonUtils.getChannelValue(this, "UMENG_CHANNEL"), "HuaWei")) {

            // The hint needs both codes open. The second code alone also gates the invitation rows
            // below.
            if (CommonUtils.isOpenSwtByCode("S0021159") && CommonUtils.isOpenSwtByCode("S0021158")) {
                mHintText.setVisibility(View.VISIBLE);
            } else {
                mHintText.setVisibility(View.GONE);
            }

            // 是否邀请码功能
            if (CommonUtils.isOpenSwtByCode("S0021158")) {
                // The promotion-code row is hidden while AppDataModel says the VIP is out of time.
                mTvPromotionCode.setVisibility(AppDataModel.getInstance().IsVipOutOffTime() ? View.GONE : View.VISIBLE);
                // 是否使用过邀请码
                if (userGetInfo == null || userGetInfo.getPid() == 0) {
                    mClEnterInvitationCode.setVisibility(View.VISIBLE);
                } else {

                    // A referred user whose VIP is out of time loses the whole container and the
                    // hint, even if the hint's switches are open.
                    if (AppDataModel.getInstance().IsVipOutOffTime()){
                        lin_yqm.setVisibility(View.GONE);
                        mHintText.setVisibility(View.GONE);
                    }

                    mClEnterInvitationCode.setVisibility(View.GONE);
                    // A referred user can no longer enter a code, but gets the coupon row instead.
                    mClMyDiscountCoupon.setVisibility(View.VISIBLE);
                }
            } else {
                // With the feature switch closed, both code rows are hidden. The coupon row keeps
                // whatever visibility it already had.
                mTvPromotionCode.setVisibility(View.GONE);
                mClEnterInvitationCode.setVisibility(View.GONE);
            }

        } else {
            // Same rules as the first branch, with this channel's pair of switch codes.
            if (CommonUtils.isOpenSwtByCode("S0021157") && CommonUtils.isOpenSwtByCode("S0021155")) {
                mHintText.setVisibility(View.VISIBLE);
            } else {
                mHintText.setVisibility(View.GONE);
            }

            if (CommonUtils.isOpenSwtByCode("S0021155")) {
                mTvPromotionCode.setVisibility(AppDataModel.getInstance().IsVipOutOffTime() ? View.GONE : View.VISIBLE);
                // 是否使用过邀请码
                if (userGetInfo == null || userGetInfo.getPid() == 0) {
                    mClEnterInvitationCode.setVisibility(View.VISIBLE);
                } else {

                    if (AppDataModel.getInstance().IsVipOutOffTime()){
                        lin_yqm.setVisibility(View.GONE);
                        mHintText.setVisibility(View.GONE);
                    }

                    mClEnterInvitationCode.setVisibility(View.GONE);
                    mClMyDiscountCoupon.setVisibility(View.VISIBLE);
                }
            } else {
                mTvPromotionCode.setVisibility(View.GONE);
                mClEnterInvitationCode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the referral info. On success it caches the info in AppDataSave for the next
     * onResume and redraws the rows.
     */
    private void getPromotionCodeInfo() {

        HttpsUtils.drpUserGetinfo(new BaseCallback<BaseActivationDataBean<DrpUserGetinfo>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<DrpUserGetinfo> bean) {
                if (bean != null && bean.isIssucc()) {
                    // A successful reply with null data changes nothing, and the cached info and
                    // current rows stay as they are.
                    if (bean.getData() != null) {
                        AppDataSave.getInstance().saveDrpUserGetinfo(bean.getData());
                        showView(bean.getData());
                    }
                } else {
                    // bean can be null here, because this branch also covers a missing reply. The
                    // null check keeps the code lookup from throwing.
                    String code = bean != null ? bean.getCode() : null;
                    if (!TextUtils.isEmpty(code) && code.equals("0x2001"))
                    {
                        // This one reply code leads to a save with an empty user code instead of a
                        // toast. Other failures show the server message when there is one.
                        doUserSave("");

                    } else if (bean != null && !CommonUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.showShortToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });


    }

    /**
     * Saves the user code and records in AppDataSave whether the reply code was "0", then redraws
     * the header.
     */
    private void doUserSave(String userCode) {
        HttpsUtils.drpUserSave(userCode, new BaseCallback<BaseActivationBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseActivationBean activationBean) {

                if (activationBean != null && activationBean.isIssucc()) {

                    // Reply code "0" sets the cdkey-used flag to true, and any other code on a
                    // successful reply sets it to false.
                    if (activationBean.getCode().equals("0")) {
                        AppDataSave.getInstance().saveIsUseCdkeyUsecd(true);
                    } else {
                        AppDataSave.getInstance().saveIsUseCdkeyUsecd(false);
                    }
                    refreshView();
                } else if (activationBean != null && !CommonUtils.isEmpty(activationBean.getMsg())) {
                    ToastUtils.showShortToast(activationBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Runs the cdkey request, and on success refreshes the referral info, which can change the
     * invitation rows.
     */
    private void doCdkeyUsecd() {
        HttpsUtils.cdkeyUsecd(new BaseCallback<BaseActivationDataBean<DrpUserGetinfo>>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<DrpUserGetinfo> data) {

                if (data != null && data.isIssucc()) {
                    getPromotionCodeInfo();
                } else if (data != null && !CommonUtils.isEmpty(data.getMsg())) {
                    ToastUtils.showShortToast(data.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });

    }

    /**
     * Redraws the header from stored login data and the inherited vip object. It reads only local
     * state and makes no network call.
     */
    public void refreshView() {

        String tel = SpUtils.getInstance().getString("constants_user_tel", "");
        // Not logged in: "未登录", the sign-out row hidden and the bundled default avatar.
        if (TextUtils.isEmpty(Utils.getUserId())) {
            mUserNameText.setText("未登录");
            mExitText.setVisibility(View.GONE);
            Glide.with(this).load(R.mipmap.toxiangh).into(img_userhead);
        } else {
            // A logged-in user with no stored phone, for example after an openid login, is shown
            // as "匿名".
            if (TextUtils.isEmpty(tel)) {
                mUserNameText.setText("匿名");
            } else {
                mUserNameText.setText(tel);
            }
            mExitText.setVisibility(View.VISIBLE);
            // A stored avatar URL is loaded through Glide, and an empty one falls back to the
            // default image.
            if (!TextUtils.isEmpty(Utils.getUserHead())) {
                Glide.with(this).load(Utils.getUserHead()).into(img_userhead);
            } else {
                Glide.with(this).load(R.mipmap.toxiangh).into(img_userhead);
            }

        }
        // A null vip, or one reported as out of time, reads "未开通".
        if (vip != null && !vip.isIsout()) {
            // Only the part before the first space is shown: a time of "A B" gives "已开通(A)", and a
            // time with no space is shown whole.
            String[] spTime=vip.getTime().split(" ");
            tvClvipVipstate.setText("已开通("+spTime[0]+")");
        } else {
            tvClvipVipstate.setText("未开通");
        }
    }

    /**
     * One progress dialog shared by the update check and both deletion chains. Each flow replaces
     * or closes it, and onDestroy dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * 检测升级信息
     */
    public void checkUpdate() {
        // Without a network the request is not sent, and only a toast is shown.
        if (Utils.isNetworkAvailable(mContext)) {

            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {

                @Override
                public void onRequestBefore() {
                    // A new dialog is created for each check, and the callbacks below dismiss it.
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("检查中...");
                    progressDialog.show();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    progressDialog.dismiss();
                    showToastShort("请求失败");
                }

                @Override
                public void onSuccess(Response response, GetNewBean bean) {
                    progressDialog.dismiss();
                    // The bean is used only when the HTTP response itself succeeded. Otherwise the
                    // dialog just closes with no message.
                    if (response.isSuccessful()) {
                        if (bean != null && bean.isHasnew()) {
                            // A newer version opens DownloadApkDialog with the update bean and the
                            // given provider authority string.
                            new DownloadApkDialog(User1Activity.this, bean,"com.gtdev5.wsjtw.provider").show();
                        } else {
                            showToastShort("已是最新版本");
                        }
                    }

                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    progressDialog.dismiss();
                    // The error code is appended to the toast, for example "请求失败" followed by the
                    // code.
                    showToastShort("请求失败" + errorCode);

                }
            });

        } else {
            showToastShort("网络连接失败！");
        }
    }

    /**
     * Countdown bound to one LogoutDialog: each tick writes the remaining seconds on the send-code
     * button, and the finish puts back its label and enables it.
     */
    class TimeCount extends CountDownTimer {

        /**
         * Holds the dialog the countdown started on, so later ticks still update that dialog and
         * not a newer one.
         */
        private LogoutDialog logoutDialog;

        public TimeCount(LogoutDialog logoutDialog,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.logoutDialog = logoutDialog;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Also called by hand from onDestroy after cancel, so it must only touch the dialog's
            // views.
            logoutDialog.setText(R.id.tv_code,"获取验证码");
            logoutDialog.setEnabled(R.id.tv_code,true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates: 59000 ms left shows "59s", and 1999 ms shows "1s".
            logoutDialog.setText(R.id.tv_code, millisUntilFinished / 1000 + "s");
        }
    }

}
