/*
 * Base class for the Robolectric tests. Before each test it gives a fresh server and an empty
 * database; after each test it drains the looper, then stops the server. The helpers start() and
 * login() drive SplashActivity and NewCodeLoginActivity as a user would.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.ui.activity.main.NewCodeLoginActivity;
import com.dalbelix.wechat_creater.ui.activity.main.SplashActivity;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the server stand-in in-process for each test, and walks the app's own start and login.
 */
public abstract class WithServer {
    /**
     * Tests use it to change server data and to read orders and sent codes.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server holding the DATA set, so changes one test makes to
        // server.data do not carry over.
        server = StandInServer.start(8765, StandInServer.DATA);
        // The app's database helper is static: each test starts from an empty database.
        SQLdaoManager.deleteAllData();
    }

    @After
    public void stopServer() {
        // Runs what clicks left posted, such as ButterKnife's debounce reset, before the looper is reset.
        Wait.until(() -> true);
        // server is still null if startServer threw before assigning it.
        if (server != null) {
            server.stop();
        }
    }

    protected static void waitForToast(String text) {
        // Passes as soon as the latest toast has this text, even if that toast was shown before
        // the call.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The start as a user who agreed before: the server's app data is stored.
     */
    protected void start() {
        // Marks the user agreement as accepted, so the splash goes on without asking.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(splash::isFinishing);
        // Consumes the launch the splash queued, so later reads of started activities see only
        // what the test itself started.
        shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A phone login with the code the server sent.
     */
    protected void login(String tel) {
        NewCodeLoginActivity login = Robolectric.buildActivity(NewCodeLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        login.findViewById(R.id.tv_code).performClick();
        // Waits for the send to succeed, then reads back the code the server recorded for this
        // number.
        waitForToast("验证码发送成功");
        ((EditText) login.findViewById(R.id.et_code)).setText(server.sentCode(tel));
        // Ticks the agreement box, which the login needs.
        login.findViewById(R.id.agreement_iv).performClick();
        login.findViewById(R.id.tv_login).performClick();
        Wait.until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
