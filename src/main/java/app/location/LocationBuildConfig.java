/*
 * Compile-time build constants for this module: debug off, release build type, application id,
 * empty flavor and version numbers.
 */
package app.location;

public final class LocationBuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.rong.location";
  public static final String flavor = "";
  public static final int versionCode = 2022082219;
  public static final String versionName = "5.1.9";

}
