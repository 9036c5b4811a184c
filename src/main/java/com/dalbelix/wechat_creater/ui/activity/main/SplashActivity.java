/*
 * Decides what the launch screen does before the home screen opens. On the first launch an
 * agreement dialog must be accepted, and the acceptance is stored in SpUtils so later launches go
 * straight to register. register and getUpdateInfo then run as a chain of two requests. Every
 * branch of that chain ends in openHome, so the user reaches a home screen whether or not the
 * network works. Declining the dialog closes the app's task instead.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.content.Intent;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动页：首次启动先同意协议，再注册设备、获取应用数据，然后进入首页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // The flag is written only when the dialog is accepted, so it stays false until then.
        if (SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false)) {
            register();
            return;
        }
        // The second callback, finishAffinity, runs on decline and closes this activity and the
        // activities below it in the same task.
        new AgreementDialog(this, () -> {
            SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
            // On this path the third-party setup runs right after consent and before the first
            // request.
            BaseApplication.initThirdSDK(getApplication());
            register();
        }, this::finishAffinity).show();
    }

    @Override
    protected void initData() {
    }

    /**
     * 注册和获取数据失败时用已保存的数据继续
     */
    private void register() {
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed register request skips the update data and opens home at once, while a
                // server error in onError still goes on to getUpdateInfo.
                openHome();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                getUpdateInfo();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                getUpdateInfo();
            }
        });
    }

    private void getUpdateInfo() {
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                openHome();
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                // Only a response marked successful replaces the saved data; otherwise whatever
                // was saved earlier is kept.
                if (updateBean != null && updateBean.getIssucc()) {
                    AppDataModel.getInstance().saveUpdate(updateBean);
                }
                openHome();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                openHome();
            }
        });
    }

    private void openHome() {
        // Which home screen opens is decided by isOldJieTuShow at this moment, after any
        // saveUpdate above has run.
        startActivity(new Intent(this, AppDataModel.getInstance().isOldJieTuShow() ? MainActivity.class : NewMainActivity.class));
        // finish takes the splash off the back stack, so Back from the home screen does not return
        // here.
        finish();
    }
}
