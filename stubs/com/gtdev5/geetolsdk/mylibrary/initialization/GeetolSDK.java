// Stand-in for the maker's SDK (not served by any registry): keeps the application and the server's base URL.
package com.gtdev5.geetolsdk.mylibrary.initialization;

import android.app.Application;

public class GeetolSDK {
    private static Application application;
    private static String baseUrl;

    public static void init(Application app, String url) {
        application = app;
        baseUrl = url;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
