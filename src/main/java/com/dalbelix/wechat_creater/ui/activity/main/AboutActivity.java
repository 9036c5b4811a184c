/*
 * Screen that shows the installed version name, read from the package manager in initData, under a
 * title bar with a back arrow.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.base.BaseActivity;

/**
 * 关于我们：应用名和版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于我们");
    }

    @Override
    protected void initData() {
        // Looking up the app's own package should not fail, but the checked exception must be
        // caught; if it does fail, the version text stays as the layout set it.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("当前版本 " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
