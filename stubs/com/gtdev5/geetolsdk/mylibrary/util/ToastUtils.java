// Stand-in for the maker's SDK (not served by any registry): a short toast.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;

public class ToastUtils {
    public static void showShortToast(String text) {
        Toast.makeText(GeetolSDK.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
