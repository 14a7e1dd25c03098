package com.mitator.signstandardsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /** {@code true} if the build type is "debug". */
  public static final boolean DEBUG = false;

  /** The application ID. */
  public static final String APPLICATION_ID = "com.mitator.signstandardsdk";

  /** The build type. */
  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  /** The version name. */
  public static final String VERSION_NAME = "1.0";

  // Field from build type: release
  public static final Boolean WEBVIEW_CONFIG_PAUSEDTIMER_ENABLE = false;

  // Field from default config.
  public static final String SDK_VERSION = "2.1.17.2";
  public static final int VERSION_CODE = 1;
}
