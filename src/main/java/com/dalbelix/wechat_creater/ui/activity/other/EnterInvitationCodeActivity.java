/*
 * Sends an invitation code typed by the user with drpUserSave. When the server accepts it, the
 * screen fetches the promotion info again with drpUserGetinfo so the saved copy is current. On any
 * rejection the screen stays open and shows the server's message or a request error, so the user
 * can correct the code. Once the second request starts, the screen closes however that request
 * ends.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.widget.EditText;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataSave;
import com.geetol.watercamera.http.HttpsUtils;
import com.geetol.watercamera.models.BaseActivationBean;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.DrpUserGetinfo;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 填写好友的邀请码，成功后更新推广信息再关闭
 */
public class EnterInvitationCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enter_invitation_code;
    }

    @Override
    protected void initView() {
        setTitle("填写邀请码");
        EditText codeEdit = findViewById(R.id.et_code);
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // Trimmed so that a code of only spaces counts as empty and is refused without a
            // request.
            String code = codeEdit.getText().toString().trim();
            if (code.isEmpty()) {
                showToastShort("请输入邀请码");
                return;
            }
            save(code);
        });
    }

    @Override
    protected void initData() {
    }

    private void save(String code) {
        HttpsUtils.drpUserSave(code, new BaseCallback<BaseActivationBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A network failure shows a plain message, while onError below adds the error
                // code: with a code of 500 it reads "请求失败500".
                showToastShort("请求失败");
            }

            @Override
            public void onSuccess(Response response, BaseActivationBean bean) {
                // refreshInfo runs only when the code is accepted; the toast is shown first, so it
                // stays visible after finish.
                if (bean != null && bean.isIssucc()) {
                    showToastShort("邀请码填写成功");
                    refreshInfo();
                } else if (bean != null) {
                    showToastShort(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToastShort("请求失败" + errorCode);
            }
        });
    }

    private void refreshInfo() {
        HttpsUtils.drpUserGetinfo(new BaseCallback<BaseActivationDataBean<DrpUserGetinfo>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                finish();
            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<DrpUserGetinfo> bean) {
                // Only a successful reply with data overwrites the saved info; otherwise the old
                // copy stays.
                if (bean != null && bean.isIssucc() && bean.getData() != null) {
                    AppDataSave.getInstance().saveDrpUserGetinfo(bean.getData());
                }
                // finish is called in all three outcomes, so the screen always closes after an
                // accepted code.
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                finish();
            }
        });
    }
}
