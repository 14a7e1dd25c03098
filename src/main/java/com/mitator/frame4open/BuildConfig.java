package com.mitator.frame4open;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mitator.frame4open";
  public static final String BUILD_TYPE = "release";
  public static final String FRAME_GROUP_NAME = "openframe";
}
