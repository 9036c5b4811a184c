/*
 * Holds a static reference to the Application, stored by init.
 */
package com.geetol.watercamera.base;

import android.app.Application;

/**
 * 保存应用，供本模块的工具类使用
 */
public class BaseUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
