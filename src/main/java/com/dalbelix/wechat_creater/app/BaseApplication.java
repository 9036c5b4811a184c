/*
 * Serves as the process-wide Application. It keeps static handles to itself and its Context, and
 * on start-up brings up the Geetol SDK, a shake-to-open debugging tool, utility helpers, analytics
 * pre-init and a WeChat API client. SDKs that need consent are started by initThirdSDK, which
 * returns early until a stored flag says the user agreement was confirmed, so it can be called
 * again after consent. The WeChat app id comes from the saved server config when present, and from
 * a built-in id otherwise.
 */
package com.dalbelix.wechat_creater.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.geetol.watercamera.base.BaseUtils;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.dalbelix.wechat_creater.util.PackName;
import com.lansosdk.videoeditor.LanSoEditor;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.litepal.LitePal;

import tech.linjiang.pandora.Pandora;

public class BaseApplication extends MultiDexApplication {

  /**
   * Both statics are set in attachBaseContext, before onCreate, so getInstance and getContext work
   * from the earliest point of start-up.
   */
  private static BaseApplication application;
  private static Context context;
  /**
   * Assigned by registerToWX during onCreate and null before that.
   */
  public static IWXAPI mWXApi;
  public static boolean hasUpData;

  public static BaseApplication getInstance() {
    return application;
  }

  public static Context getContext() {
    return context;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    application = this;
    context = this;
    // MultiDex.install runs in attachBaseContext so secondary dex files are loaded before onCreate
    // touches classes from them.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The Geetol SDK is initialised first; registerToWX later reads update data through that SDK's
    // DataSaveUtils.
    initGeetol();
    Pandora.init(this).enableShakeOpen();
    BaseUtils.init(this);
    disableAPIDialog();
    UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "geetol");
    registerToWX();
    BaseApplication.initThirdSDK(application);

  }

  // Third-party SDKs are only initialised after the user agreement has been confirmed
  public static void initThirdSDK(Application application) {
    // The flag defaults to false, so a fresh install skips LanSoEditor, LitePal and full analytics
    // setup until the flag is stored and this method runs again.
    if (!SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false)){
      return;
    }
    LanSoEditor.initSDK(application, null);
    LitePal.initialize(application);//数据库

    UMConfigure.init(application,
        "YOUR_UMENG_APPKEY", "geetol",
        UMConfigure.DEVICE_TYPE_PHONE, "");
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
  }

  /**
   * The server-supplied wxid is used when the config exists and the id is non-empty. In either
   * branch, mWXApi is replaced and registered with the same id used to create it.
   */
  private void registerToWX() {
    if (DataSaveUtils.getInstance().getUpdate().getConfig() != null &&
        !TextUtils.isEmpty(DataSaveUtils.getInstance().getUpdate().getConfig().getWxid())) {
      Log.e("-------", "registerToWX: " + DataSaveUtils.getInstance().getUpdate().getConfig().getWxid());
      mWXApi = WXAPIFactory.createWXAPI(this, DataSaveUtils.getInstance().getUpdate().getConfig().getWxid(), false);
      mWXApi.registerApp(DataSaveUtils.getInstance().getUpdate().getConfig().getWxid());
    } else {
      Log.e("-------", "getWxId: " + DataSaveUtils.getInstance().getWxId());
      mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }
  }

  private void initGeetol(){
    application = this;
    GeetolSDK.init(this, PackName.getApiUrl());
  }

  // Suppresses the hidden API usage warning dialog via reflection
  private void disableAPIDialog() {
    try {
      Class<?> clazz = Class.forName("android.app.ActivityThread");
      Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
      currentActivityThread.setAccessible(true);
      Object activityThread = currentActivityThread.invoke(null);
      // Setting this field on the current ActivityThread marks the warning as already shown. Any
      // reflection failure is printed and ignored, so start-up continues.
      Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
      mHiddenApiWarningShown.setAccessible(true);
      mHiddenApiWarningShown.setBoolean(activityThread, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
