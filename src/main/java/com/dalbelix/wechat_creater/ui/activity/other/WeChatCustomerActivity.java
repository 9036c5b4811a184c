/*
 * Runs a WeChat support screen driven by the remote switch S0021027. When the switch is on and its
 * val2 value is non-empty, two strings are derived from that value. The first is shown and can be
 * copied, and tapping it opens a dialog whose image view is given the second. Otherwise the top
 * block is hidden.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetol.watercamera.utils.CommonUtils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.dalbelix.wechat_creater.util.UserDataUtils;
import com.dalbelix.wechat_creater.util.MyUtils;

/**
 * 微信客服限制显示控制和微信号判断
 */
public class WeChatCustomerActivity extends BaseActivity {

    /**
     * Hidden by initData when the switch is off or its value is empty.
     */
    @BindView(R.id.cl_top)
    ConstraintLayout mClTop;
    @BindView(R.id.tv_weCHar_customer)
    TextView mTvWeCHarCustomer;

    //开关S0021027的val2值，关闭时隐藏客服信息
    private String custome;
    private CenterDialog customerDialog; //客服dialog
    /**
     * These stay empty unless the switch is on. An empty second string makes tapping the text do
     * nothing.
     */
    private String val2Str1 = "", val2Str2 = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_we_chat_customer;
    }



    @OnClick({R.id.tv_copy, R.id.tv_weCHar_customer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy: //复制
                // An empty label is not copied.
                if (!"".equals(mTvWeCHarCustomer.getText().toString())) {
                    MyUtils.copyClipboard(this,mTvWeCHarCustomer.getText().toString());
                }
                break;
            case R.id.tv_weCHar_customer: //二维码
                if (!"".equals(val2Str2)) {
                    showCustomer(val2Str2);
                }

                break;
        }
    }


    @Override
    protected void initView() {
        setTitle("微信客服");
        initStatuBar(R.color.titlebackground3);
    }

    @Override
    protected void initData() {

        // The value is read before the switch check; both conditions must pass to show anything.
        custome = CommonUtils.penSwtByCodeToVal2("S0021027");
        if (CommonUtils.isOpenSwtByCode("S0021027") && !"".equals(custome)) {
            val2Str1 = CommonUtils.getVal2Str1(custome);
            val2Str2 = CommonUtils.getVal2Str2(custome);
            mTvWeCHarCustomer.setText(val2Str1);
        } else {
            mClTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open support dialog before the activity goes away.
        if (customerDialog != null) {
            customerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 显示微信客服二维码
     */
    private void showCustomer(String custome) {
        // Each tap builds a new dialog and replaces the stored reference, so onDestroy can only
        // dismiss the most recent one.
        int[] listenedItems = {R.id.iv_qrcode};
        customerDialog = new CenterDialog(mContext, R.layout.dialog_customer_layout, listenedItems);
        customerDialog.show();
        ImageView imageView = customerDialog.findViewById(R.id.iv_qrcode);
        UserDataUtils.setImgUrl(getApplicationContext(), imageView, custome);
    }
}
