/*
 * Receives WeChat Pay results through its own OpenSDK API object, which is fed every incoming
 * intent. onResp turns a pay response into a toast and an EventBus event, then closes the
 * activity. The event carries 888 for success and 777 for any other code. Responses of other types
 * leave the activity open.
 */
package com.gtdev5.wsjtw.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.wsjtw.R;
import com.dalbelix.wechat_creater.messageevent.EventMessageBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        api = WXAPIFactory.createWXAPI(this, APP_ID);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent current when this activity is reused for a new result, and
        // handleIntent then dispatches that result to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK, including a user cancel, takes the failure branch.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShortToast("支付成功");
                EventBus.getDefault().post(new EventMessageBean(888));
            } else {
                ToastUtils.showShortToast("支付失败");
                EventBus.getDefault().post(new EventMessageBean(777));
            }
            finish();
        }
    }
}
