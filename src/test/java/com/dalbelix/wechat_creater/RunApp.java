/*
 * Boots the app through its real start path and ends by drawing the screen it reaches into a
 * bitmap, then compressing that bitmap as a PNG. Each step waits for the one before it, because
 * the splash's next intent exists only after the splash has finished.
 */
package com.dalbelix.wechat_creater;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalbelix.wechat_creater.ui.activity.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Runs the app on Robolectric, its host here, as a user would start it: from SplashActivity, agreeing
 * to the first-run dialog, then writes the screen it reaches to target/app.png. Not part of the tests
 * (README: the run command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The dialog is accepted only when one is showing, so the run also goes through when no
        // dialog appears.
        if (agreement != null && agreement.isShowing()) {
            ((AlertDialog) agreement).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work that the positive click posted.
            shadowOf(getMainLooper()).idle();
        }
        Wait.until(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whichever activity the splash started, taking the class name from its intent and
        // passing the same intent.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        Wait.until(() -> true);
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; under the qualifiers the screen is
        // 360x640 dp at xhdpi's factor of 2, which is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + home.getClass().getSimpleName() + ", screen written to target/app.png");
    }
}
