/*
 * Fixed build constants for a debug build: version 3.1.0 with code 3100, package com.pushsdk and
 * an empty flavor.
 */
package app.pushsdk;

/**
 * Build constants; debugFlag and debugEnabled both evaluate to true.
 */
public final class PushSdkBuildConfig {
  public static final boolean debugFlag = true;
  public static final boolean debugEnabled = Boolean.parseBoolean("true");
  public static final String buildType = "debug";
  public static final String packageName = "com.pushsdk";
  public static final String flavor = "";

  public static final int versionCode = 3100;

  public static final String versionName = "3.1.0";
}
