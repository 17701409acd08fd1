package com.mirivio.onepass;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mirivio.onepass";
  public static final String BUILD_TYPE = "release";
  public static final String ALI_ONEPASS_SECRET_INFO = "YOUR_ALI_ONEPASS_SECRET_INFO";
}
