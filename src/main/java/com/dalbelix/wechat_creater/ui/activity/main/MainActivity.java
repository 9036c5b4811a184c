/*
 * Serves as the home screen and routes taps to other activities. It hosts a drawer fragment, an ad
 * banner, a fixed grid of feature entries and a grid of often-used features. It can also open as a
 * secondary screen when started with a JumpType extra. In that case the banner is hidden, the
 * title gets a back button, the main grid drops entry 8, no update check runs and Back only
 * finishes. initData reads mJumpType and the views that initView sets, and the grid setup methods
 * skip their work if a grid view is null.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.geetol.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.adapter.FunctionMainAdapter;
import com.dalbelix.wechat_creater.adapter.FunctionMainOftenUseAdapter;
import com.dalbelix.wechat_creater.base.BaseActivity;
import com.dalbelix.wechat_creater.bean.MessageEvent;
import com.dalbelix.wechat_creater.messageevent.MessageVip;
import com.dalbelix.wechat_creater.model.AppDataModel;
import com.dalbelix.wechat_creater.model.FunctionModel;
import com.dalbelix.wechat_creater.ui.activity.person.PersonListActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxAloneSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxactivity.WxGroupSetActivity;
import com.dalbelix.wechat_creater.ui.activity.wxpreview.WxChangePreviewActivity;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.dalbelix.wechat_creater.ui.dialog.TimeHMSPickDialog;
import com.dalbelix.wechat_creater.ui.fragment.MainLeftFragment;
import com.dalbelix.wechat_creater.util.GlideImageLoader;
import com.dalbelix.wechat_creater.view.MyFootView;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;
import com.dalbelix.wechat_creater.widget.MaxGridView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FunctionModel functionModel;
    private MaxGridView gv_main_fun;
    private MaxGridView gv_main_oftenuse;
    private DrawerLayout drawer;
    private Banner banner;
    /**
     * Banner image URLs, built from datas in the same order, so a banner position indexes both
     * lists.
     */
    private List<String> urllist;
    private List<Ads> datas;
    private ImageView iv_share;
    private PullToRefreshLayout refreshLayout;
    /**
     * -1 means the home screen; any other value from the JumpType extra means the secondary
     * screen. Read at the start of initView, and every later branch depends on it.
     */
    private int mJumpType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment to the nav_view container, so that container must already be part of
        // the inflated layout when this transaction commits.
        initFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initData() {
        functionModel = FunctionModel.getInstance(mContext);
        initBanner();
        initMainFunGrid();
        // Runs the update check only on the home-screen instance, so secondary screens never show
        // the download dialog.
        if (mJumpType == -1) {
            checkNews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the often-used grid with a fresh adapter on every resume, so it reflects the
        // stored list each time the screen returns to the front.
        initOftenUseGrid();
    }

    /**
     * 初始化常用功能列表
     */
    private void initOftenUseGrid() {
        if (gv_main_oftenuse != null) {
            FunctionMainOftenUseAdapter adapter = new FunctionMainOftenUseAdapter(mContext);
            gv_main_oftenuse.setAdapter(adapter);
            // getOftenFunString supplies the stored id string, and getFunctionList turns that
            // string into the entries the adapter shows.
            adapter.setDatas(functionModel.getFunctionList(functionModel.getOftenFunString()));
            adapter.notifyDataSetChanged();
            gv_main_oftenuse.setOnItemClickListener(this);
        }
    }

    private void initMainFunGrid() {
        if (gv_main_fun != null) {
            FunctionMainAdapter adapter = new FunctionMainAdapter(mContext);
            gv_main_fun.setAdapter(adapter);
            if (mJumpType == -1) {
                // Ids go in as one '&'-separated string. The home screen lists ids 1 to 8, and the
                // secondary screen lists 1 to 7, leaving out 8.
                adapter.setDatas(functionModel.getFunctionList("1&2&3&4&5&6&7&8&"));
            } else {
                adapter.setDatas(functionModel.getFunctionList("1&2&3&4&5&6&7&"));
            }
            adapter.notifyDataSetChanged();
            // Both grids share this activity's onItemClick, which dispatches on the item id rather
            // than on which grid was tapped.
            gv_main_fun.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initView() {
        mJumpType = getIntent().getIntExtra("JumpType", -1);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle is built with null for the toolbar and 0 for both description resources, and
        // is used only for its open callback.
        drawer.setDrawerListener(new ActionBarDrawerToggle(mActivity, drawer, null, 0, 0) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Broadcasts the current vip value each time the drawer opens, so subscribers get
                // a fresh state.
                EventBus.getDefault().post(new MessageVip(vip));

            }
        });
        banner = findViewById(R.id.main_banner);
        drawer = findViewById(R.id.drawer_layout);
        iv_share = findViewById(R.id.iv_share);
        gv_main_fun = findViewById(R.id.gv_main_fun);
        gv_main_oftenuse = findViewById(R.id.gv_main_often);
        if (mJumpType != -1) {
            banner.setVisibility(View.GONE);
            setTitle(R.mipmap.back, "做个截图", ContextCompat.getColor(this, R.color.titlebackground), view -> finish());
        } else {
            Log.e("aaa", "首页！！！！！！！: ");

            banner.setVisibility(View.VISIBLE);

            // Both title icons use this activity as their click listener, so they end up in
            // onClick under iv_title_left and the right-icon id.
            setTitle(
                    R.mipmap.geren, getString(R.string.app_name), R.mipmap.fenxiang, this, this);
        }
        String share_url = DataSaveUtils.getInstance().getUpdate().getShare_url();
        // Shows the share icon only when the switch code is on and a non-empty share URL is
        // stored; otherwise it stays hidden with no click listener.
        if (CommonUtils.isOpenSwtByCode("S0020641") && !TextUtils.isEmpty(share_url)) {
            iv_share.setVisibility(View.VISIBLE);
            iv_share.setOnClickListener(this);

        } else {
            iv_share.setVisibility(View.GONE);
        }
        Glide.with(this).load(R.drawable.share_icon).into(iv_share);

        refreshLayout = findViewById(R.id.pulltoreferes);
        // Pull-down refresh is off and load-more is on, but loadMore finishes at once, so the
        // footer gives only the pull effect and loads no data.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setFooterView(new MyFootView(mContext));
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void loadMore() {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void refresh() {
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MainLeftFragment preferenceFragment = new MainLeftFragment();
        transaction.add(R.id.nav_view, preferenceFragment);
        transaction.commit();
    }

    /**
     * Time of the last Back press that showed the exit hint. It stays 0 until the first press, so
     * the first press always shows the hint.
     */
    long exittime;

    @Override
    public void onBackPressed() {
        if (mJumpType == -1) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Two presses less than 2000 ms apart exit. For example, a press at 10000 stores
                // 10000 and shows the hint; a second press at 11500 gives 1500 and exits, while
                // one at 12500 gives 2500 and only shows the hint again.
                if ((System.currentTimeMillis() - exittime) >= 2000) {
                    exittime = System.currentTimeMillis();
                    ToastUtils.showShortToast("再按一次退出");
                } else {
                    System.exit(0);
                }
            }
        } else {
            finish();
        }
    }

    private void initBanner() {
        showLog(SpUtils.getInstance().getString("fun_vip_name", ""));
        datas = new ArrayList<>();
        // The banner ads from AppDataModel replace the empty list made on the line above.
        datas = AppDataModel.getInstance().getBannerADS();
        if (urllist == null) {
            urllist = new ArrayList<>();
        }
        // Cleared before filling so that running initBanner again doesn't append duplicate URLs.
        urllist.clear();
        for (Ads ads : datas) {
            urllist.add(ads.getImg());
        }
        // With no ads, the banner is never configured or started, so nothing scrolls and there is
        // no tap listener.
        if (urllist.size() > 0) {

            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(urllist);
            banner.setDelayTime(2000);
            banner.start();
            banner.setOnBannerListener(position -> {
                // The position maps straight into datas because urllist was built from it in
                // order. Ads with an empty link do nothing when tapped.
                String link = datas.get(position).getLink();
                if (Utils.isNotEmpty(link)) {
                    openActionView(link);
                }
            });
        }
        // Posts the vip value once at startup as well as on each drawer open.
        EventBus.getDefault().post(new MessageVip(vip));

    }

    @Override
    public void onClick(View v) {
        // 0~5 为以数字编号区分的功能入口
        switch (v.getId()) {
            case 0:
                new TimeHMSPickDialog(mContext, time -> showToastShort(time)).show();
                break;
            case 1:
                startActivity(new Intent(mActivity, WxAloneSetActivity.class));
                break;
            case 2:
                startActivity(new Intent(mActivity, PersonListActivity.class));
                break;
            case 4:
                startActivity(new Intent(mActivity, WxGroupSetActivity.class));
                break;
            case 5:
                startActivity(new Intent(mActivity, WxChangePreviewActivity.class));
                break;
            case R.id.iv_title_left:
                startActivity(new Intent(this, User1Activity.class));
                break;
            case R.id.iv_share:
                // Checks the share URL and switch code again before sharing the URL as plain text
                // with an empty title.
                if (!DataSaveUtils.getInstance().getUpdate().getShare_url().equalsIgnoreCase("") && CommonUtils.isOpenSwtByCode("S0020641")) {
                    GTShareUtils.shareText(this, "", DataSaveUtils.getInstance().getUpdate().getShare_url());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // An id of -1 opens FunctionEditActivity. Any other id is looked up in FunctionModel and
        // passed on as the int extra fun_id, and ids with no target activity are ignored.
        if (id != -1) {
            if (functionModel.getIntent(id) == null) {
                return;
            }
            intent.setClass(mContext, functionModel.getIntent(id));
            intent.putExtra("fun_id", (int) id);
            startActivity(intent);
        } else {
            intent.setClass(mContext, FunctionEditActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEventmainThread(MessageEvent messageEvent) {
        // Only event type 1 is handled, and it opens the login dialog; other types are ignored.
        switch (messageEvent.getEventType()) {
            case 1:
                showLoginDialog();
                break;
        }
    }

    private void showLoginDialog() {
        // The three ids passed here are the views whose clicks reach the listener set below.
        CenterDialog dialogQuit = new CenterDialog(mContext, R.layout.dialog_login_layout, new int[]{R.id.iv_logindialog_dis, R.id.ll_logindialog_wxlogin, R.id.tv_logindialog_xieyi});
        dialogQuit.show();
        dialogQuit.setOnCenterClickListener((dialog, view) -> {
            switch (view.getId()) {
                case R.id.iv_logindialog_dis:
                    dialog.dismiss();
                    break;
                case R.id.ll_logindialog_wxlogin:
                    // Sets the inherited int_login field to 1 and leaves the dialog open; only the
                    // close icon dismisses it.
                    int_login = 1;
                    break;
            }
        });
    }

    /**
     * check update
     */
    public void checkNews() {
        // Failures and errors are ignored. Only a successful response whose bean reports isHasnew
        // shows the download dialog, which is given a fixed file-provider authority string.
        HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, GetNewBean updateBean) {
                if (response.isSuccessful() && updateBean != null && updateBean.isHasnew()) {

                    new DownloadApkDialog(MainActivity.this, updateBean, "com.gtdev5.wsjtw.provider").show();
                }

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }
}
