/*
 * Build constants for the login-cancellation module: debug off, release build type and its
 * application id.
 */
package app.logincancel;

public final class LoginCancellationBuildConfig {
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String applicationId = "com.quaberex.logincancellation";
}
