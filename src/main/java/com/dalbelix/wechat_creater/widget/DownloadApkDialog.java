/*
 * Shows the new version's name and change log, and on confirm downloads the package on a
 * background thread into the app cache as update.apk. Progress and the final outcome are posted
 * back to the main looper, the only thread that touches the progress dialog. On success the file
 * goes to the system installer through a FileProvider content URI under the caller's authority; on
 * any failure a toast appears.
 */
package com.dalbelix.wechat_creater.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新版本弹窗：显示版本和更新内容，下载安装包并打开安装
 */
public class DownloadApkDialog extends AlertDialog {
    private final Activity activity;
    private final GetNewBean bean;
    private final String authority;

    public DownloadApkDialog(Activity activity, GetNewBean bean, String authority) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        this.authority = authority;
        setTitle("发现新版本 " + bean.getVername());
        setMessage(bean.getLog());
        setButton(BUTTON_POSITIVE, "立即更新", (dialog, which) -> download());
        setButton(BUTTON_NEGATIVE, "以后再说", (dialog, which) -> dismiss());
    }

    private void download() {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载...");
        progress.setCancelable(false);
        // The progress dialog cannot be cancelled, so it stays up until the worker posts either
        // the install or the failure toast.
        progress.show();
        Handler handler = new Handler(Looper.getMainLooper());
        // A fixed file name in the cache directory, so each download overwrites the previous
        // package.
        File apk = new File(activity.getCacheDir(), "update.apk");
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(bean.getDownload()).build()).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(apk)) {
                long total = response.body().contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing: 5,000,000 of 20,000,000
                    // bytes gives 25. An unknown length, reported as -1, leaves the bar at 0.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts one update per buffer read; percent is declared inside the loop, so
                    // each lambda captures its own value.
                    handler.post(() -> progress.setProgress(percent));
                }
                handler.post(() -> {
                    progress.dismiss();
                    install(apk);
                });
            } catch (Exception e) {
                handler.post(() -> {
                    progress.dismiss();
                    ToastUtils.showShortToast("下载失败");
                });
            }
        }).start();
    }

    private void install(File apk) {
        // getUriForFile throws IllegalArgumentException unless the provider for this authority is
        // set up to share the cache directory that holds the file.
        Uri uri = FileProvider.getUriForFile(activity, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
