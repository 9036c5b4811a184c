/*
 * Lists the user's coupons, first from the copy saved in AppDataSave and then from the server once
 * drpCouponList answers. Both lists pass through markExpired before the adapter sees them, and a
 * fresh server list is also saved for the next visit. The "select" extra decides what a tap on an
 * item's button does: return the coupon to the caller, or open VipActivity.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.CouponListAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.model.AppDataSave;
import com.geetol.watercamera.http.HttpsUtils;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.CouponList;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的优惠券：选择模式下点未使用优惠券的按钮把它作为 data 返回，否则去开通会员
 */
public class CouponListActivity extends BaseActivity {
    /**
     * Created in initView and reused by the request callback, which only swaps its data.
     */
    private CouponListAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initView() {
        setTitle("我的优惠券");
        // Read once; the click lambda keeps this value for the life of the screen.
        boolean select = getIntent().getBooleanExtra("select", false);
        adapter = new CouponListAdapter(markExpired(AppDataSave.getInstance().getCouponList()));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Read from the adapter rather than the first list, so after setNewData the position
            // matches the server list.
            CouponList coupon = adapter.getData().get(position);
            // Only a state of 1 reacts; taps on any other coupon are ignored.
            if (coupon.getState() != 1) {
                return;
            }
            if (select) {
                // The caller receives the coupon under the key "data" with RESULT_OK; backing out
                // instead leaves the result unset.
                setResult(RESULT_OK, new Intent().putExtra("data", coupon));
                finish();
            } else {
                startActivity(new Intent(this, VipActivity.class));
            }
        });
        RecyclerView list = findViewById(R.id.rv_coupon);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * 未使用但已过期的优惠券显示为已过期
     */
    private static List<CouponList> markExpired(List<CouponList> list) {
        // A null list is passed through unchanged, without calling doExpired.
        if (list != null) {
            VipActivity.doExpired(list);
        }
        // The same list object is returned, so the adapter shows the list exactly as doExpired
        // left it.
        return list;
    }

    @Override
    protected void initData() {
        HttpsUtils.drpCouponList(new BaseCallback<BaseActivationDataBean<List<CouponList>>>() {
            @Override
            public void onRequestBefore() {
            }

            // On failure or error the saved list stays on screen.
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<List<CouponList>> bean) {
                // An unsuccessful or empty reply leaves both the saved copy and the screen as they
                // were.
                if (bean != null && bean.isIssucc() && bean.getData() != null) {
                    AppDataSave.getInstance().saveCouponList(bean.getData());
                    adapter.setNewData(markExpired(bean.getData()));
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
}
