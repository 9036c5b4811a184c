// Stand-in for the maker's SDK (not served by any registry): the stored login and small checks.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
    public static String getUserId() {
        return SpUtils.getInstance().getString("user_id", "");
    }

    public static String getUkey() {
        return SpUtils.getInstance().getString("ukey", "");
    }

    public static String getUserHead() {
        return SpUtils.getInstance().getString("user_head", "");
    }

    public static void setLoginInfo(String id, String ukey, String head) {
        SpUtils.getInstance().putString("user_id", id);
        SpUtils.getInstance().putString("ukey", ukey);
        SpUtils.getInstance().putString("user_head", head);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
