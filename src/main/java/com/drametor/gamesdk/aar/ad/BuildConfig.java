package com.drametor.gamesdk.aar.ad;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  // Fields from build type: debug
  public static final String BUILD_TYPE = "debug";
  public static final String LIBRARY_PACKAGE_NAME = "com.drametor.gamesdk.aar.ad";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
