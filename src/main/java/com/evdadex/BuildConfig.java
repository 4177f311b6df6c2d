package com.evdadex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evdadex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nice012";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.1";
  public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_KEY";
}
