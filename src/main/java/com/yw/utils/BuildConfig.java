package com.yw.utils;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.yw.utils";
  /**
   * @deprecated Use LIBRARY_PACKAGE_NAME instead
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.yw.utils";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.1";
}
