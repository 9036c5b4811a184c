/*
 * Receives WeChat OpenSDK results for login and share, and signs the user in through a chain of
 * three requests when login is granted. onCreate hands the launching intent to the shared
 * BaseApplication.mWXApi, which calls back onResp. onResp shows a blocking progress dialog and
 * branches on the error code and response type. A login code is exchanged for a token and openid,
 * then for the WeChat profile, which is passed to the app's own wechatLogin. Every failure in the
 * chain goes through loginFailed, and every path ends by dismissing the dialog and finishing.
 */
package com.gtdev5.wsjtw.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.wsjtw.R;
import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.wx.WxLoginBean;
import com.dalbelix.wechat_creater.wx.WxOpidBean;
import com.dalbelix.wechat_creater.wx.WxUser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * 返回类型为登录
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    /**
     * 返回类型为分享
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * Created anew in each onResp and dismissed on every exit path. loginFailed relies on onResp
     * having created it first.
     */
    private ProgressDialog progressDialog;
    private Context mContext;

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, so the transparent status bar with dark icons also
        // returns after other screens have changed it.
        intBar(this, true);
    }

    /**
     * On API 21 and above, makes the status bar transparent and sets either the light-status-bar
     * flags or the fullscreen layout flags. Below API 21 it does nothing. The colour is set on
     * this activity's window, but the flags are set on the decor view of the activity argument.
     */
    public void intBar(Activity activity, boolean isLightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);// 透明
            View decor = activity.getWindow().getDecorView();
            if (isLightStatusBar) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置白底黑字
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//设置黑底白字
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login layout stays behind the progress dialog while the request chain runs.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Log.e(TAG, "onCreate: ");

        mContext = this;
        // handleIntent parses the WeChat result carried by the intent and calls onReq or onResp on
        // this handler. BaseApplication must have created mWXApi before this activity starts.
        BaseApplication.mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The dialog is shown before any branch, so even a cancel or share result shows it
        // briefly; every branch dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("登录中...");
        progressDialog.show();

        int type = baseResp.getType();

        // The error code decides the outcome first. The response type only chooses the cancel
        // message and the action within ERR_OK.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                ToastUtils.showShortToast("拒绝授权微信登录");
                progressDialog.dismiss();
                finish();
                break;
            // The cancel toast depends on the type: 1 gives the login message, 2 the share
            // message, and any other type an empty toast.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                ToastUtils.showShortToast(type == RETURN_MSG_TYPE_LOGIN ? "取消了微信登录" :
                        (type == RETURN_MSG_TYPE_SHARE ? "取消了微信分享" : ""));
                progressDialog.dismiss();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Type 1 is a login, whose response is a SendAuth.Resp carrying a one-time code to
                // exchange. Type 2 is a share, which only shows a toast and closes.
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //用户同意
                        String code = ((SendAuth.Resp) baseResp).code;
                        Log.e(TAG, "code:------>" + code);
                        //{appId} 是应用appid, {appSecret}是密钥，{code}是上面获取的code
                        Map<String, String> map = new HashMap<>();
                        // A one-entry parameter map goes with the POST; the token request's real
                        // parameters all travel in the query string.
                        map.put("1", "1");

                        // The app id and credential come from the cached update config in
                        // DataSaveUtils, so that config must already be loaded when the login
                        // result arrives.
                        final String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + DataSaveUtils.getInstance().getUpdate().getConfig().getWxid() + "&secret=" + DataSaveUtils.getInstance().getUpdate().getConfig().getWxsecret() + "&code=" + code + "&grant_type=authorization_code";

                        HttpUtils.getInstance().post(tokenUrl, map, new BaseCallback<WxLoginBean>() {

                            @Override
                            public void onRequestBefore() {
                                Log.e(TAG, "  onRequestBefore");
                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                Log.e(TAG, "  onFailure");
                                loginFailed();
                            }

                            // A token error arrives as a normal reply with errmsg set, so an empty
                            // errmsg counts as success. The openid is saved before the profile
                            // request, so it stays stored even if later steps fail.
                            @Override
                            public void onSuccess(Response response, WxLoginBean
                                    userBean) {
                                // 成功的返回没有 errmsg，有则是出错
                                if (TextUtils.isEmpty(userBean.getErrmsg())) {
                                    //绑定openId
                                    SpUtils.getInstance().putString("openid", userBean.getOpenid());
                                    Map<String, String> map1 = new HashMap<>();
                                    map1.put("1", "1");
                                    // The token and openid just received are used to fetch the
                                    // WeChat profile with nickname, sex and head image URL.
                                    String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + userBean.getAccessToken() + "&openid=" + userBean.getOpenid();
                                    HttpUtils.getInstance().post(url, map1, new BaseCallback<WxOpidBean>() {

                                        @Override
                                        public void onRequestBefore() {
                                        }

                                        @Override
                                        public void onFailure(Request request, Exception e) {
                                            loginFailed();
                                        }

                                        @Override
                                        public void onSuccess(Response response, WxOpidBean userInfo) {
                                            // The profile is forwarded to the app's own backend
                                            // login; sex is sent as text, so 1 becomes "1".
                                            HttpUtils.getInstance().wechatLogin(userInfo.getOpenid(), userInfo.getNickname(), userInfo.getSex() + "", userInfo.getHeadimgurl(), new BaseCallback<DataResultBean<WxUser>>() {

                                                @Override
                                                public void onRequestBefore() {

                                                }

                                                @Override
                                                public void onFailure(Request request, Exception e) {
                                                    loginFailed();
                                                }

                                                @Override
                                                public void onSuccess(Response response, DataResultBean<WxUser> userData) {
                                                    // Login data is stored only when the reply has a
                                                    // user id, key, head image and nickname. A partial
                                                    // reply is skipped without a message, and the code
                                                    // below still runs.
                                                    if (userData != null && userData.getData() != null) {
                                                        if (!TextUtils.isEmpty(userData.getData().getUserId())
                                                                && !TextUtils.isEmpty(userData.getData().getUkey())
                                                                && !TextUtils.isEmpty(userData.getData().getHeadimg())
                                                                && !TextUtils.isEmpty(userData.getData().getNickname())) {
                                                            Utils.setLoginInfo(userData.getData().getUserId(),
                                                                    userData.getData().getUkey(), userData.getData().getHeadimg());
                                                            SpUtils.getInstance().putString("constants_user_tel", userData.getData().getNickname());

                                                        }
                                                    }
                                                    // getUpdateInfo is asynchronous, so the activity
                                                    // finishes without waiting for it; its result only
                                                    // updates DataSaveUtils.
                                                    getUpdateInfo();
                                                    progressDialog.dismiss();
                                                    finish();
                                                }

                                                @Override
                                                public void onError(Response response, int errorCode, Exception e) {
                                                    loginFailed();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Response response, int errorCode, Exception e) {
                                            loginFailed();
                                        }
                                    });

                                } else {
                                    loginFailed();
                                }
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {
                                Log.e(TAG, errorCode + "  onError");
                                loginFailed();
                            }
                        });
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.showShortToast("微信分享成功");
                        progressDialog.dismiss();
                        finish();
                        break;
                }
                break;
            // Any other code, such as a failed send or an unsupported request, closes the activity
            // without a toast.
            default:
                //发送失败、不支持等其他错误
                progressDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * 微信登录的请求出错：关掉进度框，提示后结束
     */
    private void loginFailed() {
        // Reached only from callbacks started inside onResp, after the dialog was created there.
        progressDialog.dismiss();
        ToastUtils.showShortToast("微信登录失败");
        finish();
    }

    /**
     * Fetches the app's update data again after login and stores it only when the reply reports
     * success. Failures and errors are ignored, so the cached data stays as it was.
     */
    private void getUpdateInfo() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean data) {
                if (data != null) {
                    if (data.getIssucc()) {
                        DataSaveUtils.getInstance().saveAppData(data);
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }


}
