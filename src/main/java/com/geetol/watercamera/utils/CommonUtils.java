/*
 * Looks up remote switch entries by code in the data DataSaveUtils holds and reads their val1 flag
 * or val2 text. It also splits val2 at its first comma and reads manifest meta-data. Each read
 * falls back to false or an empty string when a value is absent.
 */
package com.geetol.watercamera.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

public class CommonUtils {

    /**
     * A linear scan that returns the first entry whose code matches, so with duplicate codes the
     * earlier one wins. It returns null when the list is null or nothing matches, and code must
     * not be null.
     */
    private static Swt getSwt(String code) {
        if (DataSaveUtils.getInstance().getUpdate().getSwt() != null) {
            for (Swt swt : DataSaveUtils.getInstance().getUpdate().getSwt()) {
                if (code.equals(swt.getCode())) {
                    return swt;
                }
            }
        }
        return null;
    }

    /**
     * 开关的 val1 为 1 时打开
     */
    public static boolean isOpenSwtByCode(String code) {
        Swt swt = getSwt(code);
        return swt != null && swt.getVal1() == 1;
    }

    /**
     * 开关的 val2，没有时为 ""
     */
    public static String penSwtByCodeToVal2(String code) {
        Swt swt = getSwt(code);
        return swt == null || swt.getVal2() == null ? "" : swt.getVal2();
    }

    /**
     * val2 以逗号分成两段，取第一段
     */
    public static String getVal2Str1(String val2) {
        // The limit of 2 splits only at the first comma: "a,b,c" gives "a" here and "b,c" from
        // getVal2Str2. Text with no comma comes back whole, and getVal2Str2 then gives "".
        return val2.split(",", 2)[0];
    }

    public static String getVal2Str2(String val2) {
        String[] parts = val2.split(",", 2);
        return parts.length > 1 ? parts[1] : "";
    }

    public static String getChannelValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data or a missing key both give an empty string.
            return info.metaData == null ? "" : info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty.
        return s == null || s.trim().length() == 0;
    }
}
