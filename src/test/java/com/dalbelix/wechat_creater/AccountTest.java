/*
 * Drives the account screens in Robolectric against the server object inherited from WithServer.
 * It covers phone login and logout on three pages, the code login's refusals, which login rows
 * show per switch state, WeChat results that close without logging in, deletion by SMS and by
 * WeChat, the links the personal pages open, and feedback. Each test builds fresh activities,
 * clicks views directly and reads results back from toasts, dialogs, Utils and SpUtils.
 * Asynchronous results are awaited with Wait.until or waitForToast before the next assertion.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.main.AboutActivity;
import com.dalbelix.wechat_creater.ui.activity.main.LogoutActivity;
import com.dalbelix.wechat_creater.ui.activity.main.MainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewCodeLoginActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewSetActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PersonActivity;
import com.dalbelix.wechat_creater.ui.activity.main.PrivacyActivity;
import com.dalbelix.wechat_creater.ui.activity.main.User1Activity;
import com.dalbelix.wechat_creater.feedback.activity.FeedbackListActivity;
import com.dalbelix.wechat_creater.widget.DisclaimerDialog;
import com.dalbelix.wechat_creater.wx.WxUser;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.wsjtw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The Robolectric runner lets activities, dialogs and toasts run on the JVM and be read back
 * through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithServer {

    /**
     * The id must name a TextView in that activity or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view inside a dialog, then passes through Wait.until as the tests also do after
     * typing, before anything is asserted.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Wait.until(() -> true);
    }

    /**
     * Consumes the next intent the activity started and returns its full class name; it throws if
     * nothing was started or the intent has no component.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aPhoneLoginShowsTheMaskedPhoneOnEachPageAndEachPageLogsOut() {
        // The same phone logs in again before each page because each page's logout ends the
        // session.
        login("13812345678");
        NewSetActivity set = Robolectric.buildActivity(NewSetActivity.class).setup().get();
        // The settings and personal pages mask the middle four digits, keeping the first three and
        // last four, so 13812345678 shows as 138****5678; User1Activity shows the number whole.
        assertEquals("138****5678", text(set, R.id.tv_set_loginstate));
        // Settings logs out on one click, while the other two pages ask for confirmation in a
        // dialog first.
        set.findViewById(R.id.tv_set_exitlogin).performClick();
        assertEquals("未登录", text(set, R.id.tv_set_loginstate));
        assertEquals("", Utils.getUserId());

        login("13812345678");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        assertEquals("138****5678", text(person, R.id.tv_user_name));
        person.findViewById(R.id.tv_exit).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_continue);
        assertEquals("未登录", text(person, R.id.tv_user_name));

        login("13812345678");
        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        assertEquals("13812345678", text(user, R.id.tv_userloginstate));
        user.findViewById(R.id.tv_exit).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_continue);
        assertEquals("未登录", text(user, R.id.tv_userloginstate));
        // Logout also clears the stored phone, not just the user id.
        assertEquals("", SpUtils.getInstance().getString("constants_user_tel", ""));
    }

    @Test
    public void theCodeLoginRefusesWhatItMust() {
        // Walks the refusals in the order the screen checks them: no phone, a 7-digit phone, the
        // agreement unticked, no code, a code typed before any was sent, and then a wrong code
        // after one was sent. None of these may log in.
        NewCodeLoginActivity login = Robolectric.buildActivity(NewCodeLoginActivity.class).setup().get();
        EditText tel = login.findViewById(R.id.et_tel);
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        tel.setText("1381234");
        Wait.until(() -> true);
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        tel.setText("13812345678");
        Wait.until(() -> true);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请勾选同意服务协议后再进行登录", ShadowToast.getTextOfLatestToast());
        // The agreement must be ticked before the login button checks the code at all.
        login.findViewById(R.id.agreement_iv).performClick();
        Wait.until(() -> true);
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        Wait.until(() -> true);
        login.findViewById(R.id.tv_login).performClick();
        // No code has been requested yet, so even a well-formed code is refused as invalid.
        assertEquals("验证码无效", ShadowToast.getTextOfLatestToast());

        Wait.until(() -> true);
        login.findViewById(R.id.tv_code).performClick();
        waitForToast("验证码发送成功");
        // Picks a code certain to differ from the one the server sent: 000000, or 111111 when
        // 000000 was sent.
        String wrong = server.sentCode("13812345678").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("验证码错误");
        assertEquals("", Utils.getUserId());
    }

    @Test
    public void theLoginRowsFollowTheSwitches() {
        NewCodeLoginActivity before = Robolectric.buildActivity(NewCodeLoginActivity.class).setup().get();
        // ll_wx stays hidden until start() has run. Afterwards the WeChat and phone rows both
        // show, and choosing phone login hides the WeChat row and shows ll_wx_login.
        assertEquals(View.GONE, before.findViewById(R.id.ll_wx).getVisibility());
        start();
        NewCodeLoginActivity after = Robolectric.buildActivity(NewCodeLoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_wx).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_tel).getVisibility());
        after.findViewById(R.id.ll_tel_login).performClick();
        assertEquals(View.GONE, after.findViewById(R.id.ll_wx).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_wx_login).getVisibility());
    }

    @Test
    public void theWeChatLoginResultClosesOnCancelDenyAndFailure() {
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Each error code gets its own WXEntryActivity, since each onResp call is expected to
        // finish the one it runs on.
        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        cancelled.onResp(cancel);
        assertTrue(cancelled.isFinishing());
        assertEquals("取消了微信登录", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp deny = new SendAuth.Resp();
        deny.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        denied.onResp(deny);
        assertTrue(denied.isFinishing());
        assertEquals("", Utils.getUserId());

        SendAuth.Resp failure = new SendAuth.Resp();
        failure.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        WXEntryActivity failed = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        failed.onResp(failure);
        assertTrue(failed.isFinishing());
        // After a failed send, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletionBySmsChecksThePhoneThenLeavesTheAppLoggedOutWithoutLocalData() {
        login("13812345678");
        // A local role is added first so the end can check that deletion also removes local
        // database rows.
        long role = SQLdaoManager.insertShopUser("张三", "");
        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        Dialog sms = smsStep(user);
        // A wrong code is refused, and the progress closes with the server's message.
        ((EditText) sms.findViewById(R.id.et_code)).setText("000000".equals(server.sentCode("13812345678")) ? "111111" : "000000");
        // The SMS step's next button opens a confirmation dialog, and that dialog's next button
        // sends the request.
        click(sms, R.id.tv_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.tv_next);
        waitForToast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused attempt is dismissed before smsStep starts a second one.
        click(confirm, R.id.tv_cancel);

        sms = smsStep(user);
        ((EditText) sms.findViewById(R.id.et_code)).setText(server.sentCode("13812345678"));
        click(sms, R.id.tv_next);
        click(ShadowDialog.getLatestDialog(), R.id.tv_next);

        // Deletion finishes asynchronously, so wait for the page to show logged-out before
        // checking the user id and that the role row is gone.
        Wait.until(() -> "未登录".equals(text(user, R.id.tv_userloginstate)));
        assertEquals("", Utils.getUserId());
        assertNull(SQLdaoManager.queryShopUserById(role));
    }

    /**
     * Opens the SMS deletion step, refuses another phone, then has a code sent to the logged-in one.
     */
    private Dialog smsStep(User1Activity user) {
        // tv_outlogin opens a first dialog whose next button leads to the SMS dialog.
        user.findViewById(R.id.tv_outlogin).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_next);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.et_tel)).setText("13900000000");
        // A phone other than the logged-in one is refused before any code is requested.
        click(sms, R.id.tv_code);
        assertEquals("请输入本机已登录的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_tel)).setText("13812345678");
        sms.findViewById(R.id.tv_code).performClick();
        waitForToast("验证码发送成功");
        return sms;
    }

    @Test
    public void deletionByWeChatFromThePersonalPage() {
        // Logs in through the WeChat endpoint with openid-1 and, on success, stores the login info
        // and that openid.
        HttpUtils.getInstance().wechatLogin("openid-1", "微信用户", "1", "", new BaseCallback<DataResultBean<WxUser>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, DataResultBean<WxUser> bean) {
                Utils.setLoginInfo(bean.getData().getUserId(), bean.getData().getUkey(), bean.getData().getHeadimg());
                SpUtils.getInstance().putString("openid", "openid-1");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
        // The callback runs asynchronously, so wait until it has stored a user id.
        Wait.until(() -> !Utils.getUserId().isEmpty());
        // An openid the server does not know is refused, and the progress closes with its message.
        SpUtils.getInstance().putString("openid", "openid-2");
        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        // Two next clicks reach the deletion request while openid-2 is stored.
        user.findViewById(R.id.tv_outlogin).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_next);
        click(ShadowDialog.getLatestDialog(), R.id.tv_next);
        waitForToast("账号不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The right openid is restored so the deletion from the personal page can succeed.
        SpUtils.getInstance().putString("openid", "openid-1");

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // On the personal page, deletion opens LogoutActivity rather than a dialog.
        person.findViewById(R.id.ll_logout).performClick();
        Intent next = shadowOf(person).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());

        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();
        // For a WeChat account the phone field is hidden, so a single click on next deletes.
        assertEquals(View.GONE, logout.findViewById(R.id.et_tel).getVisibility());
        logout.findViewById(R.id.tv_next).performClick();
        Wait.until(logout::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", Utils.getUserId());
        // Deletion clears the stored openid as well as the user id.
        assertEquals("", SpUtils.getInstance().getString("openid", ""));
    }

    @Test
    public void thePersonalPagesOpenTheirDocumentsAndScreens() {
        start();
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.cl_help).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), help.getComponent().getClassName());
        // Help opens PrivacyActivity with the document's address and title passed as the path and
        // title extras.
        assertEquals("http://127.0.0.1:8765/files/help.html", help.getStringExtra("path"));
        assertEquals("帮助", help.getStringExtra("title"));
        Wait.until(() -> true);
        home.findViewById(R.id.cl_about).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        // The about screen is built from the intent home started, and it shows the version text.
        assertEquals("当前版本 5.6.4", text(Robolectric.buildActivity(AboutActivity.class, about).setup().get(), R.id.tv_version));
        // Characters 7 to 13 of the hint carry a clickable span, and clicking it must open the
        // DisclaimerDialog.
        TextView hint = home.findViewById(R.id.tv_hint);
        ((Spanned) hint.getText()).getSpans(7, 13, ClickableSpan.class)[0].onClick(hint);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DisclaimerDialog);

        User1Activity user = Robolectric.buildActivity(User1Activity.class).setup().get();
        user.findViewById(R.id.tv_hint).performClick();
        assertEquals("如何使用邀请码", shadowOf(user).getNextStartedActivity().getStringExtra("title"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries and screens are parallel arrays. Matching on "." plus the name stops
        // NewSetActivity from passing for SetActivity, since "...NewSetActivity" does not end with
        // ".SetActivity".
        int[] entries = {R.id.tv_person, R.id.tv_new_set, R.id.tv_set, R.id.tv_vip_state, R.id.tv_customer};
        String[] screens = {"PersonActivity", "NewSetActivity", "SetActivity", "VipActivity", "WeChatCustomerActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertTrue(started(main).endsWith("." + screens[i]));
        }
    }

    @Test
    public void feedbackRefusesAnEmptyBoxAndListsWhatWasSent() {
        login("13812345678");
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        // An empty box is refused before anything is sent.
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加朋友圈截图");
        feedback.findViewById(R.id.tv_send).performClick();
        waitForToast("提交成功");
        ListView list = feedback.findViewById(R.id.lv_feedback);
        // The list fills after the send returns, so wait for the single row. The row must end with
        // the text sent, because it may begin with other text.
        Wait.until(() -> list.getAdapter().getCount() == 1);
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("希望增加朋友圈截图"));
    }
}
