/*
 * Compile-time constants for debug mode, build type and host name.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;              // 是否为调试模式
    public static final String BUILD_TYPE = "release";      // 编译类型
    public static final String HOST = "com.example.net";
}
