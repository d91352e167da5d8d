package com.telletro.showvideo.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telletro.showvideo.activity.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "10001";
  public static final int VERSION_CODE = 73;
  public static final String VERSION_NAME = "7.3";
}
