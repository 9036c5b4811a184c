// Plain stand-in for the LanSo video engine (not served by any registry): no video engine here.
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {
    public static void initSDK(Context context, String key) {
    }
}
