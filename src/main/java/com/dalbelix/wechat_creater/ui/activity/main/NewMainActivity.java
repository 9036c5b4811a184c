/*
 * Hosts the home screen: a tab strip driven by a view pager whose pages come from
 * HomeViewPagerAdapter, set up in initData. Activity results are handed on to the pager's current
 * page. Back needs two presses within two seconds to end the process. checkUpdate asks the server
 * for a newer build and shows a progress dialog until a callback arrives.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.HomeViewPagerAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;

import okhttp3.Request;
import okhttp3.Response;

public class NewMainActivity extends BaseActivity {


    @BindView(R.id.tl_main)
    TabLayout tlMain;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    private HomeViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mAdapter = new HomeViewPagerAdapter(this);
        // The adapter is set before setupWithViewPager so the tab strip can build its tabs from
        // the adapter's pages.
        mViewPager.setAdapter(mAdapter);
        tlMain.setupWithViewPager(mViewPager);
        // Fixed mode lays all tabs across the width with no scrolling.
        tlMain.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * The home tab starts the album from this activity; its result goes on to the tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded whatever the request code, so the page must filter codes itself.
        mAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Time in milliseconds of the last back press that showed the hint; starting at 0 makes the
     * first press always show it.
     */
    long exittime;

    @Override
    public void onBackPressed() {
        // 判断时间间隔
        if (System.currentTimeMillis() - exittime >= 2000) {
            exittime = System.currentTimeMillis();
            ToastUtils.showShortToast("再按一次退出");
        } else {
            System.exit(0);
        }
    }

    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A check still in flight must not leave its dialog over a destroyed window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void checkUpdate() {
        if (Utils.isNetworkAvailable(mContext)) {
            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {

                @Override
                public void onRequestBefore() {
                    // A new dialog is made per request and stored in the shared field so the other
                    // callbacks and onDestroy can dismiss it.
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("检查中...");
                    progressDialog.show();
                }
                @Override
                public void onFailure(Request request, Exception e) {
                    progressDialog.dismiss();
                    showToastShort("请求失败");
                }

                @Override
                public void onSuccess(Response response, GetNewBean getNewBean) {
                    progressDialog.dismiss();
                    // With a non-successful status the dialog is only dismissed and no message is
                    // shown.
                    if (response.isSuccessful()) {
                        if (getNewBean != null && getNewBean.isHasnew()) {
                            new DownloadApkDialog(NewMainActivity.this, getNewBean, "com.gtdev5.wsjtw.provider").show();
                        } else {
                            showToastShort("已是最新版本");
                        }
                    }
                }

                @Override
                public void onError(Response response, int i, Exception e) {
                    progressDialog.dismiss();
                    showToastShort("请求失败" + i);
                }
            });
        } else {
            showToastShort("网络连接失败！");
        }
    }
}
