package com.aldalix.wmhy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qld.wmhy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wjcq";
  public static final int VERSION_CODE = 1903221715;
  public static final String VERSION_NAME = "2019.0322.1715";
}
