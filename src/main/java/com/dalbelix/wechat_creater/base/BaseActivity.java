/*
 * Gives every screen a shared start-up sequence and common helpers. onCreate stores the context,
 * loads the cached Vip, inflates getLayoutID and binds annotated views. It registers with EventBus
 * only when the subclass has a @Subscribe method, then calls initView before initData. Vip is read
 * again on each resume, and onDestroy unregisters. Helpers fill the title bar, tint the status
 * bar, show toasts and create server orders, and a WeChat order is handed to the WeChat app.
 */
package com.dalbelix.wechat_creater.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.app.BaseApplication;
import com.dalbelix.wechat_creater.widget.DisclaimerDialog;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有页面的基类：设置布局、绑定控件、注册事件，再依次调用 initView 和 initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Refreshed only in onCreate and onResume, so a change saved while this screen is in front is
     * not seen until it resumes.
     */
    protected Vip vip;
    protected int int_login;

    protected abstract int getLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        vip = DataSaveUtils.getInstance().getVip();
        setContentView(getLayoutID());
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just inflated.
        ButterKnife.bind(this);
        // EventBus throws when asked to register a class with no @Subscribe method, so
        // registration happens only when one exists.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
        // initView runs first, so initData can assume the views and adapters it fills already
        // exist.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again so that membership bought or expired on another screen shows after returning
        // here.
        vip = DataSaveUtils.getInstance().getVip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check covers screens that never registered in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean hasSubscriber() {
        // getMethods returns only public methods, including inherited ones, so a non-public
        // @Subscribe method is not detected.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 标题栏：标题文字，左侧返回
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText(title);
        // The back arrow always closes this screen; the other overloads take a custom handler.
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
    }

    /**
     * Sets a custom left icon and handler, and paints the title text's parent with bgColor, which
     * is a color value, not a resource id.
     */
    public void setTitle(int leftIcon, String title, int bgColor, View.OnClickListener leftClick) {
        TextView titleText = findViewById(R.id.tv_title_tetxt);
        titleText.setText(title);
        ((View) titleText.getParent()).setBackgroundColor(bgColor);
        ImageView left = findViewById(R.id.iv_title_left);
        left.setImageResource(leftIcon);
        left.setOnClickListener(leftClick);
    }

    public void setTitle(int leftIcon, String title, int rightIcon, View.OnClickListener leftClick, View.OnClickListener rightClick) {
        ((TextView) findViewById(R.id.tv_title_tetxt)).setText(title);
        ImageView left = findViewById(R.id.iv_title_left);
        left.setImageResource(leftIcon);
        left.setOnClickListener(leftClick);
        ImageView right = findViewById(R.id.iv_share);
        right.setImageResource(rightIcon);
        right.setOnClickListener(rightClick);
    }

    public void initStatuBar() {
        initStatuBar(R.color.titlebackground);
    }

    /**
     * colorRes is a resource id resolved through ContextCompat, unlike bgColor in setTitle.
     */
    public void initStatuBar(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void showToastShort(String text) {
        ToastUtils.showShortToast(text);
    }

    public void showLog(String text) {
        Log.d(getClass().getSimpleName(), String.valueOf(text));
    }

    public void openActionView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void justShowDisclaimer() {
        new DisclaimerDialog(this).show();
    }

    /**
     * 支付宝支付：在服务器下单，订单由支付方确认前一直是未支付
     */
    public void pay(int gid, String couponId) {
        createOrder(gid, couponId, "2", data -> showToastShort("支付未完成，订单未支付"));
    }

    /**
     * 微信支付：在服务器下单，再把支付请求交给微信
     */
    public void wxPay(int gid, String couponId) {
        // Creates the order with pway "1". Only when the server returns data is WeChat checked and
        // the signed fields copied into a PayReq, so the order already exists before the install
        // check runs.
        createOrder(gid, couponId, "1", data -> {
            if (!BaseApplication.mWXApi.isWXAppInstalled()) {
                showToastShort("未安装微信，无法支付");
                return;
            }
            PayReq req = new PayReq();
            // Every field except packageValue comes from the order response under these lowercase
            // keys; a missing key leaves that field null.
            req.appId = data.get("appid");
            req.partnerId = data.get("partnerid");
            req.prepayId = data.get("prepayid");
            req.nonceStr = data.get("noncestr");
            req.timeStamp = data.get("timestamp");
            req.packageValue = "Sign=WXPay";
            req.sign = data.get("sign");
            BaseApplication.mWXApi.sendReq(req);
        });
    }

    /**
     * Posts gid, coupon_id and pway to order/create and calls listener only when the reply carries
     * a data map. Every other outcome ends in a toast, using the server's msg when present: a
     * reply with null data and msg "x" shows "x", and a null reply shows "下单失败".
     */
    private void createOrder(int gid, String couponId, String payway, OrderListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", String.valueOf(gid));
        params.put("coupon_id", couponId);
        params.put("pway", payway);
        HttpUtils.getInstance().post("order/create", params, new BaseCallback<DataResultBean<Map<String, String>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showToastShort("下单失败");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<Map<String, String>> bean) {
                if (bean != null && bean.getData() != null) {
                    listener.onOrder(bean.getData());
                } else {
                    showToastShort(bean != null && bean.getMsg() != null ? bean.getMsg() : "下单失败");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showToastShort("下单失败");
            }
        });
    }

    /**
     * Takes the order data map, which lets pay and wxPay share createOrder while doing different
     * things with the result.
     */
    private interface OrderListener {
        void onOrder(Map<String, String> data);
    }
}
