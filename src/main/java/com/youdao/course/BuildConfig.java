package com.youdao.course;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.youdao.course";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 2080100;
  public static final String VERSION_NAME = "2.8.1";
  public static final String PACKAGE_TIME = "2018/03/27 21:22:48";
  public static final String PAGKAGE_BUILD_NUM = "432";
}
