/*
 * Opens each screen with Robolectric and checks a title or status text that its layout and
 * start-up code set, showing that the screen inflates and displays its initial state. Every screen
 * is built on its own, from an empty or minimal intent.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalbelix.wechat_creater.ui.activity.main.MainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewCodeLoginActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewSetActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PersonActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PrivacyActivity;
import com.dalbelix.wechat_creater.ui.activity.main.SetActivity;
import com.dalbelix.wechat_creater.ui.activity.main.User1Activity;
import com.dalbelix.wechat_creater.ui.activity.other.VipActivity;
import com.dalbelix.wechat_creater.ui.activity.other.WeChatCustomerActivity;
import com.gtdev5.wsjtw.wxapi.WXEntryActivity;
import com.gtdev5.wsjtw.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Casts the view to TextView, so an id that is missing or not a text view fails with an
     * exception instead of an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFirstCommitsScreensOpenWithTheirViews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("微信截图生成器", text(main, R.id.tv_title_tetxt));
        // The navigation view is a framework fragment, so it is found through getFragmentManager.
        assertNotNull(main.getFragmentManager().findFragmentById(R.id.nav_view));

        assertEquals("登录", text(Robolectric.buildActivity(NewCodeLoginActivity.class).setup().get(), R.id.tv_title_tetxt));
        assertEquals("我的", text(Robolectric.buildActivity(SetActivity.class).setup().get(), R.id.tv_title_tetxt));
        NewSetActivity newSet = Robolectric.buildActivity(NewSetActivity.class).setup().get();
        // With no login stored, the settings screen shows the logged-out text and the text for no
        // membership.
        assertEquals("未登录", text(newSet, R.id.tv_set_loginstate));
        assertEquals("会员状态：未开通", text(newSet, R.id.tv_vip_state));
        assertEquals("未登录", text(Robolectric.buildActivity(PersonActivity.class).setup().get(), R.id.tv_user_name));
        assertEquals("未开通", text(Robolectric.buildActivity(User1Activity.class).setup().get(), R.id.tv_clvip_vipstate));
        assertEquals("开通会员", text(Robolectric.buildActivity(VipActivity.class).setup().get(), R.id.tv_title_tetxt));
        assertEquals("微信客服", text(Robolectric.buildActivity(WeChatCustomerActivity.class).setup().get(), R.id.tv_title_tetxt));
        // PrivacyActivity takes its title and page path from the "title" and "path" extras, and it
        // must show the title it was given.
        Intent doc = new Intent().putExtra("title", "用户协议").putExtra("path", "file:///android_asset/user_agreement.html");
        assertEquals("用户协议", text(Robolectric.buildActivity(PrivacyActivity.class, doc).setup().get(), R.id.tv_title_tetxt));
        // These two entry screens have no view assertions; setup must simply finish without
        // throwing.
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        Robolectric.buildActivity(WXPayEntryActivity.class).setup();
    }

    @Test
    public void theNewHomeHasItsTwoTabs() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        assertEquals("首页", pager.getAdapter().getPageTitle(0));
        assertEquals("我的", pager.getAdapter().getPageTitle(1));
        assertNotNull(home.findViewById(R.id.tv_pingtu));
        // A single back press shows the press-again toast instead of leaving.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
