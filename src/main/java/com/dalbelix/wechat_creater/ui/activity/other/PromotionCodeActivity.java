/*
 * Shows the user's own invitation code, first from the copy saved in AppDataSave and then from
 * drpUserGetinfo. When that request answers with the code "0x2001", openPromotion calls
 * drpUserSave with an empty code and, on success, runs initData again to fetch the new info. The
 * copy and share buttons both read whatever mCodeText shows at the moment of the tap.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataSave;
import com.dalbelix.wechat_creater.util.MyUtils;
import com.geetol.watercamera.http.HttpsUtils;
import com.geetol.watercamera.models.BaseActivationBean;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.DrpUserGetinfo;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的邀请码：复制和分享
 */
public class PromotionCodeActivity extends BaseActivity {
    /**
     * Holds the code now on screen; the copy and share buttons read it rather than a stored value.
     */
    private TextView mCodeText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_promotion_code;
    }

    @Override
    protected void initView() {
        setTitle("我的邀请码");
        mCodeText = findViewById(R.id.tv_code);
        showCode(AppDataSave.getInstance().getData());
        // Copies the visible text, which is empty until a code has been loaded.
        findViewById(R.id.tv_copy).setOnClickListener(v -> MyUtils.copyClipboard(this, mCodeText.getText().toString()));
        // The shared text includes the code shown right now, so sharing before loading finishes
        // sends an empty code.
        findViewById(R.id.tv_share).setOnClickListener(v -> GTShareUtils.shareText(this, "",
                "我在用" + getString(R.string.app_name) + "，填写我的邀请码 " + mCodeText.getText() + " 领取优惠券"));
    }

    /**
     * 还没有推广信息时先开通，再重新获取
     */
    private void openPromotion() {
        // An empty code is sent here, unlike EnterInvitationCodeActivity, which sends the code the
        // user typed.
        HttpsUtils.drpUserSave("", new BaseCallback<BaseActivationBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseActivationBean bean) {
                if (bean != null && bean.isIssucc()) {
                    // Runs the fetch again; the screen updates only when that reply carries data.
                    initData();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    private void showCode(DrpUserGetinfo info) {
        // A null info clears the text instead of leaving an old code on screen.
        mCodeText.setText(info == null ? "" : info.getCode());
    }

    @Override
    protected void initData() {
        HttpsUtils.drpUserGetinfo(new BaseCallback<BaseActivationDataBean<DrpUserGetinfo>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<DrpUserGetinfo> bean) {
                // A successful reply both refreshes the saved copy and updates the screen.
                if (bean != null && bean.isIssucc() && bean.getData() != null) {
                    AppDataSave.getInstance().saveDrpUserGetinfo(bean.getData());
                    showCode(bean.getData());
                } else if (bean != null && "0x2001".equals(bean.getCode())) {
                    openPromotion();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
