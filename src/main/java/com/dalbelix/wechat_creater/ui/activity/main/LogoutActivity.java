/*
 * Deletes the user's account. A saved openid decides the path: with one, the phone fields are
 * hidden and logout sends only the openid. Without one, the user requests a code for the logged-in
 * phone number, whose key is kept in mKey, then submits number, code and key. On success, login
 * info, phone and openid are cleared and the local tables wiped. The device then registers again
 * and app data is reloaded before the screen closes.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;
import android.widget.EditText;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.util.HttpHelper;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 注销账号：微信登录的按 openid 注销，手机登录的用本机手机号和验证码注销，成功后清除本地数据
 */
public class LogoutActivity extends BaseActivity {
    private EditText mTelEdit;
    private EditText mCodeEdit;
    /**
     * Read once in initView; an empty string selects the phone path.
     */
    private String openid;
    /**
     * Key returned with a sent code; it stays null until getCode succeeds, and logout stops
     * without it.
     */
    private String mKey;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        setTitle("注销账号");
        mTelEdit = findViewById(R.id.et_tel);
        mCodeEdit = findViewById(R.id.et_code);
        openid = SpUtils.getInstance().getString("openid", "");
        // Hiding both fields and the code button leaves only the next and cancel buttons for the
        // openid path.
        if (!openid.isEmpty()) {
            mTelEdit.setVisibility(View.GONE);
            mCodeEdit.setVisibility(View.GONE);
            findViewById(R.id.tv_code).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_code).setOnClickListener(v -> getCode());
        findViewById(R.id.tv_next).setOnClickListener(v -> logout());
    }

    @Override
    protected void initData() {
    }

    /**
     * 手机号须是本机已登录的手机号
     */
    private boolean checkTel(String tel) {
        if (Utils.isEmpty(tel)) {
            showToastShort("请输入手机号");
            return false;
        }
        // Passes when the typed text contains the saved logged-in number, so the exact number, or
        // text that includes it, is accepted.
        if (!tel.contains(SpUtils.getInstance().getString("constants_user_tel", ""))) {
            showToastShort("请输入本机已登录的手机号");
            return false;
        }
        return true;
    }

    private void getCode() {
        String tel = mTelEdit.getText().toString().trim();
        if (!checkTel(tel)) {
            return;
        }
        // Requests a code for tel. On success, the reply's code value is kept as mKey for the
        // later logout call and is not shown to the user.
        HttpUtils.getInstance().getVarCode(tel, "STP_143624", "", new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToastShort("请求失败");
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (resultBean != null && resultBean.isIssucc()) {
                    // logout needs this key, and a new request replaces it.
                    mKey = resultBean.getCode();
                    showToastShort("验证码发送成功");
                } else if (resultBean != null) {
                    showToastShort(resultBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToastShort("请求失败" + errorCode);
            }
        });
    }

    private void logout() {
        // With an openid, the phone fields are never read.
        if (!openid.isEmpty()) {
            HttpHelper.loginOutWx(openid, logoutCallback);
            return;
        }
        String tel = mTelEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        if (!checkTel(tel)) {
            return;
        }
        if (Utils.isEmpty(code)) {
            showToastShort("请输入验证码");
            return;
        }
        // The typed code alone is not enough; a code request must already have succeeded on this
        // screen.
        if (Utils.isEmpty(mKey)) {
            showToastShort("验证码无效");
            return;
        }
        HttpHelper.loginOut(tel, code, mKey, logoutCallback);
    }

    /**
     * Shared by both logout paths so their results are handled the same way; as a field
     * initializer it exists before any click.
     */
    private final BaseCallback<ResultBean> logoutCallback = new BaseCallback<ResultBean>() {
        @Override
        public void onRequestBefore() {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            showToastShort("请求失败");
        }

        @Override
        public void onSuccess(Response response, ResultBean resultBean) {
            if (resultBean != null && resultBean.isIssucc()) {
                //清除本地数据，重新注册设备并获取应用数据
                Utils.setLoginInfo("", "", "");
                SpUtils.getInstance().putString("constants_user_tel", "");
                SpUtils.getInstance().putString("openid", "");
                // Local chat roles and messages are removed too, so no rows from the deleted
                // account remain in the app's tables.
                SQLdaoManager.deleteAllData();
                // The toast and finish wait for reload, so the screen stays open until the
                // register and update chain ends.
                reload();
            } else if (resultBean != null) {
                showToastShort(resultBean.getMsg());
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            showToastShort("请求失败" + errorCode);
        }
    };

    /**
     * Registers the device again, then fetches update data. Every branch ends in done, so the
     * screen closes even if either request fails.
     */
    private void reload() {
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                done();
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        done();
                    }

                    @Override
                    public void onSuccess(Response response, UpdateBean updateBean) {
                        // Saved app data is replaced only by a successful update; otherwise the
                        // earlier data stays.
                        if (updateBean != null && updateBean.getIssucc()) {
                            DataSaveUtils.getInstance().saveAppData(updateBean);
                        }
                        done();
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        done();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                done();
            }
        });
    }

    /**
     * Shown on every exit from reload, because reload starts only after the server has reported a
     * successful logout.
     */
    private void done() {
        showToastShort("账号已注销");
        finish();
    }
}
