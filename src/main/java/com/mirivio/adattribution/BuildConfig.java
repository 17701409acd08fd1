package com.mirivio.adattribution;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mirivio.adattribution";
  public static final String BUILD_TYPE = "release";
  public static final String GDT_SECRET_KEY = "YOUR_GDT_SECRET_KEY";
  public static final boolean AD_ATTRIBUTION_REPORTING_ENABLED = true;
  public static final String GDT_ACTION_SET_ID = "YOUR_GDT_ACTION_SET_ID";
}
