/*
 * Runs the app against the local server that WithServer provides. It checks that app data loaded
 * at start reaches the screens, that the update check compares versions and downloads the package,
 * and that an unreachable server produces the failure toast.
 */
package com.dalbelix.wechat_creater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalbelix.wechat_creater.ui.activity.main.MainActivity;
import com.dalbelix.wechat_creater.ui.activity.main.NewMainActivity;
import com.dalbelix.wechat_creater.widget.DownloadApkDialog;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ServerTest extends WithServer {

    @Test
    public void theStartLoadsTheServersAppDataThatTheHomeShows() {
        start();
        // The share link comes from the server's app data and points back at the local server.
        assertEquals("http://127.0.0.1:8765/files/share.html", DataSaveUtils.getInstance().getShareUrl());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_share).getVisibility());
        ImageView ad = (ImageView) ((Banner) main.findViewById(R.id.main_banner)).getChildAt(0);
        // The banner's first image loads asynchronously, so the test waits for its drawable
        // instead of asserting at once.
        Wait.until(() -> ad.getDrawable() != null);
    }

    @Test
    public void theUpdateCheckSaysCurrentThenOffersAndDownloadsANewerVersion() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.cl_checknews).performClick();
        waitForToast("已是最新版本");

        // Raising the served version code makes the second check offer the download dialog instead
        // of the up-to-date toast.
        server.data.addProperty("version_code", 60);
        // Lets delayed main-thread work from the first check run before the second click.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.findViewById(R.id.cl_checknews).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
        ((DownloadApkDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda keep the intent it finds, since a lambda can capture
        // only effectively final locals.
        Intent[] install = new Intent[1];
        Wait.until(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("com.gtdev5.wsjtw.provider", install[0].getData().getAuthority());
        // The downloaded update.apk in the cache must be exactly 204800 bytes, which is 200 ×
        // 1024.
        assertEquals(204800, new File(home.getCacheDir(), "update.apk").length());
    }

    @Test
    public void aStoppedServerGivesTheFailureText() {
        // With the server stopped and the field cleared, the update request gets no answer and
        // must end in the failure toast.
        server.stop();
        server = null;
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        home.findViewById(R.id.cl_checknews).performClick();
        waitForToast("请求失败");
    }
}
