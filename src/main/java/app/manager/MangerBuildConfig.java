/*
 * Build constants for this module: debug off, release build type and its application id.
 */
package app.manager;

public final class MangerBuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.quaberex.manger";
}
