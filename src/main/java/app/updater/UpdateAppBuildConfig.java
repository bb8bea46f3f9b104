/*
 * Build constants for the update module: debug off, release build type and its application id.
 */
package app.updater;

public final class UpdateAppBuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.teprinciple.updateapputils";
}
