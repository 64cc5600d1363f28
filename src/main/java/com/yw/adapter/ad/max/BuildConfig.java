package com.yw.adapter.ad.max;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;

  // Field from build type: debug
  public static final String BUILD_TYPE = "debug";

  @Deprecated
  public static final String APPLICATION_ID = "com.yw.adapter.ad.max";

  public static final String FLAVOR = "";

  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.yw.adapter.ad.max";

  // Field from default config.
  public static final int VERSION_CODE = 3;

  // Field from default config.
  public static final String VERSION_NAME = "1.0.2";
}
