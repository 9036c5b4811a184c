/*
 * Covers the first start of the app. The splash shows the agreement dialog, and the user's choice
 * either stores the agreement flag and moves on to the home, or closes the app without storing the
 * flag or starting another screen.
 */
package com.dalbelix.wechat_creater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.SplashActivity;
import com.dalbelix.wechat_creater.widget.AgreementDialog;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingStoresTheFlagAndOpensTheHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog is already showing once the splash has been set up.
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so the looper is idled before the flag is
        // checked.
        shadowOf(getMainLooper()).idle();

        // The flag is read with false as its default, so only an explicit store makes it true.
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        // No server here: the start goes on with what is stored.
        Wait.until(splash::isFinishing);
        // The splash must finish before it is asked which screen it started.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AgreementDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // Declining leaves the flag at its default and starts no other screen.
        assertFalse(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
