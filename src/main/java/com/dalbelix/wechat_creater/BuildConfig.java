package com.dalbelix.wechat_creater;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gtdev5.wsjtw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "WeiShangJieTuBao";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "5.6.4";
  // Fields from build type: release
  public static final boolean LOG_DEBUG = false;
}
