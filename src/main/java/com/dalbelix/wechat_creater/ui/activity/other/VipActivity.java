/*
 * Runs the membership purchase screen, which has a list of goods plans, Alipay and WeChat price
 * labels for the selected plan, and a coupon row. Plans come from cached goods data, reversed,
 * with the first one preselected. Coupons are read from a local cache first, then replaced by a
 * network list whose expired entries are marked, sorted and saved back. The fields mGd and
 * couponList hold the current plan and coupon, and both pay buttons read them to call pay or wxPay
 * with the coupon id or an empty string. Once the user opens the coupon picker, isLoad stops later
 * automatic picks from overwriting that choice.
 */
package com.dalbelix.wechat_creater.ui.activity.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geetol.watercamera.easyphotos.utils.string.StringUtils;
import com.geetol.watercamera.http.HttpsUtils;
import com.geetol.watercamera.models.BaseActivationDataBean;
import com.geetol.watercamera.models.CouponList;
import com.geetol.watercamera.utils.CommonUtils;
import com.geetol.watercamera.utils.TimeUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.VIPListAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.messageevent.EventMessageBean;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.model.AppDataSave;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通会员界面
 */
public class VipActivity extends BaseActivity {

    //=======控件========
    @BindView(R.id.iv_title_left)
    ImageView mLeftImg;//左上角返回键

    @BindView(R.id.mlv_list)
    RecyclerView mlvList; //recycler

    /**
     * showBottomPay shows this layout and fills mWxText only when a WeChat id is stored and the
     * plan's payway contains "1"; otherwise the layout is hidden.
     */
    @BindView(R.id.ll_pay)
    LinearLayout mPayLayout;//布局
    @BindView(R.id.tv_open_wx)
    TextView mWxText; //微信开通会员
    @BindView(R.id.tv_open)
    TextView mZfbText;//支付宝开通会员

    /**
     * initView hides these three texts when the channel value contains "HuaWei".
     */
    @BindView(R.id.textView62)
    TextView textView62;

    @BindView(R.id.textView6)
    TextView textView6;

    @BindView(R.id.textView3)
    TextView textView3;

    /**
     * initView always shows this module and hides the water module below it.
     */
    @BindView(R.id.layout_jietu_module)
    LinearLayout mJieTuModuleLayout;//截图模块

    @BindView(R.id.layout_water_module)
    LinearLayout mWaterModuleLayout;//水印模块

    /**
     * Hidden when there are no coupons. Tapping it opens the coupon picker.
     */
    @BindView(R.id.lin_yhj)
    LinearLayout mLinYhj;//优惠卷

    @BindView(R.id.tv_yhj)
    TextView mTvYhj;

    /*------------------------------ 业务处理 ----------------------------------*/

    private Gds mGd; //产品

    /**
     * initDatas fills this once, in reverse of the cached order. Adapter positions index straight
     * into it, so position 0 is the last cached goods item.
     */
    private List<Gds> datas = new ArrayList<>();//会员商品列表

    private VIPListAdapter adapter; //会员列表适配器

    @Override
    protected void initView() {
        // Binding must come first because every later line in this method uses the bound fields.
        ButterKnife.bind(this);
        setTitle("开通会员");
        initStatuBar();
        mLeftImg.setImageResource(R.mipmap.back_white);
        mJieTuModuleLayout.setVisibility(View.VISIBLE);
        mWaterModuleLayout.setVisibility(View.GONE);
        String UMENG_CHANNEL = CommonUtils.getChannelValue(this, "UMENG_CHANNEL");
        if (StringUtils.containsStrin(UMENG_CHANNEL, "HuaWei")) {
            textView62.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both pay buttons and the coupon row. A pay button pays at once, with the chosen
     * coupon's id or with an empty string when none is chosen. The coupon row only opens the
     * picker, so it is exempt from the null-plan guard.
     */
    @OnClick({R.id.tv_open, R.id.tv_open_wx, R.id.lin_yhj})
    public void onClick(View view) {
        // With no cached goods there is no plan to order.
        if (mGd == null && view.getId() != R.id.lin_yhj) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_open:/*支付宝开通*/
                if (couponList != null) {
                    // A coupon chosen in the picker may not fit this plan, for example a price of
                    // 30 against a fill_money of 50. In that case getBestCoupon picks again for
                    // this price and pays immediately, so the toast appears after the payment
                    // call.
                    if (Double.parseDouble(mGd.getPrice()) < couponList.getFill_money()) {
                        getBestCoupon(couponLists, mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()), true, false);
                        ToastUtils.showShortToast("优惠券不满足条件，请重新选择优惠券");
                        return;
                    }
                    pay(mGd.getGid(), couponList.getId() + "");
                } else {
                    pay(mGd.getGid(), "");
                }
                break;
            case R.id.tv_open_wx:/*微信开通会员*/
                if (couponList != null) {
                    // This is the same check as the Alipay branch. Passing false and true makes
                    // getBestCoupon pay by WeChat whether or not it finds a coupon.
                    if (Double.parseDouble(mGd.getPrice()) < couponList.getFill_money()) {
                        ToastUtils.showShortToast("优惠券不满足条件,不使用优惠券");
                        getBestCoupon(couponLists, mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()), false, true);
                        return;
                    }
                    wxPay(mGd.getGid(), couponList.getId() + "");
                } else {
                    wxPay(mGd.getGid(), "");
                }


                break;
            case R.id.lin_yhj:
                // From here on, the automatic coupon picks in getDrpCouponList and the
                // two-argument getBestCoupon no longer overwrite couponList.
                isLoad = true;
                Intent intent = new Intent(this, CouponListActivity.class);
                intent.putExtra("select", true);
                // Request code 151 is the one onActivityResult accepts; the "select" extra asks
                // the picker to return a choice.
                startActivityForResult(intent, 151);
                break;
        }
    }

    /**
     * 微信支付成功后重新获取应用数据，显示开通的会员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(EventMessageBean event) {
        // Only events with code 888 trigger a refresh; all other events are ignored.
        if (event.getCode() != 888) {
            return;
        }
        // Failures and errors are silent. On success the update is saved first, so the expiry
        // check below reads the fresh data.
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null && updateBean.getIssucc()) {
                    AppDataModel.getInstance().saveUpdate(updateBean);
                    if (!AppDataModel.getInstance().IsVipOutOffTime()) {
                        ToastUtils.showShortToast("会员已开通，到期时间 " + AppDataModel.getInstance().getVip().getTime());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * 显示底部微信和支付宝支付价格
     */
    private void showBottomPay(Gds gd, CouponList couponList) {

        if (couponList == null) {
            showBottomPay(gd);
        } else {
            double price = Double.parseDouble(gd.getPrice()) - couponList.getReduce_money();
            mZfbText.setText(getString(R.string.price_zfb, gd.getName(), price + ""));
            if (!TextUtils.isEmpty(DataSaveUtils.getInstance().getWxId())) {
                if (gd.getPayway().contains("1")) {
                    double xwPrice = Double.parseDouble(gd.getXwprice()) - couponList.getReduce_money();
                    mPayLayout.setVisibility(View.VISIBLE);
                    mWxText.setText(getString(R.string.price_wx, gd.getName(), xwPrice + ""));

                } else {
                    mPayLayout.setVisibility(View.GONE);
                }
            } else {
                mPayLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The Alipay label always shows the plan's price string as stored. The WeChat option appears
     * only when a WeChat id is saved and the payway contains "1".
     */
    private void showBottomPay(Gds gd) {
        mZfbText.setText(getString(R.string.price_zfb, gd.getName(), gd.getPrice()));
        if (!TextUtils.isEmpty(DataSaveUtils.getInstance().getWxId())) {
            if (gd.getPayway().contains("1")) {
                mPayLayout.setVisibility(View.VISIBLE);
                mWxText.setText(getString(R.string.price_wx, gd.getName(), gd.getXwprice()));

            } else {
                mPayLayout.setVisibility(View.GONE);
            }
        } else {
            mPayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The adapter is given the datas reference, so initDatas must fill it before the adapter
        // is built.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mlvList.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        initDatas();
        adapter = new VIPListAdapter(mContext, datas, position -> {
            mGd = datas.get(position);
            showBottomPay(datas.get(position));
            adapter.setmCurrentPosition(position);
            // Selecting a plan only picks its best coupon; paying waits for a pay button.
            if (couponLists != null && couponLists.size() > 0) {
                // Every plan selection re-picks the best coupon for the new price. This replaces
                // even a coupon chosen in the picker.
                couponList = getOptimalCouponList(couponLists, mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()));
                showView();
            }
        });
        mlvList.setAdapter(adapter);
        // Highlights row 0, which matches the plan initDatas already put in mGd.
        adapter.setmCurrentPosition(0);//设置默认选中第一个
    }

    /**
     * Holds the cached coupons, and is replaced by the network list when that arrives. It is null
     * when nothing is cached.
     */
    private List<CouponList> couponLists;

    private void initDatas() {
        // With no cached goods, mGd stays null and both pay buttons do nothing.
        if (DataSaveUtils.getInstance().getAllGds() == null || DataSaveUtils.getInstance().getAllGds().size() <= 0) {
            return;
        }
        datas.addAll(DataSaveUtils.getInstance().getAllGds());
        //倒序排列
        Collections.reverse(datas);
        mGd = datas.get(0);
        showBottomPay(datas.get(0)); //显示底部价格

        // Stays hidden unless getBestCoupon finds coupons.
        mLinYhj.setVisibility(View.GONE);
        //查询优惠卷数据
        couponLists = AppDataSave.getInstance().getCouponList();
        //缓存优惠券数据进行优惠券选择
        getBestCoupon(couponLists, mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()));
        //查询分润优惠券
        getDrpCouponList(mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()));
        if (!"".equals(Utils.getUserId())) {
            getDrpCouponList(mGd.getPrice() == null ? 0.00 : Double.parseDouble(mGd.getPrice()));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vip;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 151 counts. A null Intent clears the coupon, and
        // showView then shows the no-coupon label.
        if (resultCode == RESULT_OK && requestCode == 151) {
            if (data != null) {
                couponList = (CouponList) data.getExtras().get("data");
            } else {
                couponList = null;
            }
            showView();
        }
    }

    /**
     * The price is captured when the call is made. On success the list replaces couponLists and is
     * marked for expiry, sorted and cached. A failure message from the server is shown as a toast,
     * and transport errors are ignored.
     */
    private void getDrpCouponList(final double pice) {
        HttpsUtils.drpCouponList(new BaseCallback<BaseActivationDataBean<List<CouponList>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, BaseActivationDataBean<List<CouponList>> listBaseActivationDataBean) {
                if (listBaseActivationDataBean != null && listBaseActivationDataBean.isIssucc()) {
                    if (listBaseActivationDataBean.getData() != null) {
                        couponLists = listBaseActivationDataBean.getData();
                        doExpired(couponLists);//处理过期优惠券
                        sortCouponList(couponLists); //排序优惠券
                        AppDataSave.getInstance().saveCouponList(couponLists); //保存优惠券
                        // Skipped once the user has opened the picker, so a manual choice is kept.
                        if (!isLoad) {
                            getBestCoupon(listBaseActivationDataBean.getData(),pice);
                        }
                    }
                } else if (listBaseActivationDataBean != null && !CommonUtils.isEmpty(listBaseActivationDataBean.getMsg())) {
                    ToastUtils.showShortToast(listBaseActivationDataBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * False until the coupon row is tapped, and never reset afterwards.
     */
    private boolean isLoad;

    /**
     * 缓存优惠券数据进行优惠券选择
     */
    private void getBestCoupon(List<CouponList> list, double pice, boolean OPEN, boolean isWx) {
        if (list != null && list.size() > 0) {
            mLinYhj.setVisibility(View.VISIBLE);
            couponList = getOptimalCouponList(list, pice);
            showView();
            if (couponList != null) {
                if (OPEN) { //支付宝
                    pay(mGd.getGid(), couponList.getId() + "");
                } else { // 微信
                    wxPay(mGd.getGid(), couponList.getId() + "");
                }
            } else { //没有可用优惠券则不使用优惠券
                if (isWx) {
                    wxPay(mGd.getGid(), "");
                } else {
                    pay(mGd.getGid(), "");
                }
            }
        } else {//没有优惠券
            // With no coupons at all, the row is hidden, the choice is cleared and payment goes
            // ahead without a coupon.
            mLinYhj.setVisibility(View.GONE);
            couponList = null;
            if (isWx) {
                wxPay(mGd.getGid(), "");
            } else {
                pay(mGd.getGid(), "");
            }

        }
    }


    /**
     * 缓存优惠券数据进行优惠券选择
     */
    private void getBestCoupon(List<CouponList> list, double pice) {
        if (list != null && list.size() > 0) {
            mLinYhj.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final CouponList couponList1 = getOptimalCouponList(list, pice);
                    if (couponList1 != null) {
                        VipActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isLoad is checked again on the UI thread, so a picker choice
                                // made while the search ran is not replaced.
                                if (!isLoad) {
                                    couponList = couponList1;
                                    showView();
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {//没有优惠券
            mLinYhj.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the current coupon, or null for no coupon. The pay buttons and showView read it.
     */
    private CouponList couponList;

    /**
     * Returns the usable coupon with the largest reduce_money, or null. Usable means state 1,
     * fill_money at most the price, and a valid time after now. Example at price 30: A (fill 20,
     * reduce 5), B (fill 0, reduce 5) and C (fill 50, reduce 10). C fails the threshold, and B
     * wins its tie with A because of the <= comparison.
     */
    private CouponList getOptimalCouponList(List<CouponList> list, double pice) {
        CouponList couponList = null;
        for (CouponList couponList1 : list) {
            if (couponList1.getState() == 1) {
                if (couponList1.getFill_money() <= pice) { //满足条件
                    long parseTime = 0;
                    try {
                        // A valid time that cannot be parsed skips the coupon instead of failing
                        // the search.
                        parseTime = TimeUtils.parseTimeStamp(couponList1.getValid());
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (TimeUtils.now() < parseTime) { //没有过期
                        // Because the comparison is <=, a later coupon with an equal reduction
                        // replaces an earlier one.
                        if (couponList == null || couponList.getReduce_money() <= couponList1.getReduce_money()) {

                            couponList = couponList1;
                        }
                    }
                }

            }
        }
        return couponList;
    }

    /**
     * With no coupon the label reads "no coupon" and the row's visibility is left unchanged;
     * otherwise the row is shown with a description.
     */
    private void showView() {
        if (couponList == null) {
            mTvYhj.setText("不使用优惠卷");
            return;
        }
        mLinYhj.setVisibility(View.VISIBLE);
        String content;
        // A fill_money of 0 means no threshold, so only the amount is shown; otherwise the text
        // reads as 满{fill}减{reduce}.
        if (couponList.getFill_money() == 0) {
            content = "优惠金额" + couponList.getReduce_money();
        } else {
            content = "满" + couponList.getFill_money() + "减" + couponList.getReduce_money();
        }
        mTvYhj.setText(content);
    }

    /**
     * Sorts by state ascending, then by reduce_money descending. Within a state, coupons with an
     * empty title go after the others and count as equal among themselves.
     */
    private void sortCouponList(List<CouponList> couponLists) {
        Collections.sort(couponLists, new Comparator<CouponList>() {
            @Override
            public int compare(CouponList o1, CouponList o2) {
                if (o1.getState() > o2.getState()) {
                    return 1;
                }
                if (o1.getState() < o2.getState()) {
                    return -1;
                }
                if (TextUtils.isEmpty(o1.getTitle())) {
                    return TextUtils.isEmpty(o2.getTitle()) ? 0 : 1;
                }
                if (TextUtils.isEmpty(o2.getTitle())) {
                    return -1;
                }

                // A larger reduction sorts first, so 10 comes before 5.
                if (o1.getReduce_money() < o2.getReduce_money()) {
                    return 1;
                } else if (o1.getReduce_money() > o2.getReduce_money()) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * Changes the list in place, capturing now once for every item. Only state-1 coupons are
     * checked, and those that have passed their valid time become state 3, which
     * getOptimalCouponList ignores.
     */
    static void doExpired(List<CouponList> couponLists) {
        long now = TimeUtils.now();
        for (CouponList couponList : couponLists) {
            if (couponList.getState() == 1) {
                try {
                    long end = TimeUtils.parseTimeStamp(couponList.getValid());
                    if (end < now) {
                        couponList.setState(3); //设置过期
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A valid time that cannot be parsed also counts as expired.
                    couponList.setState(3); //设置过期
                }
            }
        }
    }
}
