/*
 * Reads the server base address from the api_url string resource through the application context,
 * so callers pass no context.
 */
package com.dalbelix.wechat_creater.util;

import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.app.BaseApplication;

/**
 * 服务器地址，取自 res/values 的 api_url
 */
public class PackName {
    public static String getApiUrl() {
        return BaseApplication.getContext().getString(R.string.api_url);
    }
}
