/*
 * Holds compile-time constants for a release, non-debug library build.
 */
package app.splash;

public final class AppConfig {
	public static final boolean DEBUG = false;
    public static final String LIB_PACKAGE = "com.ht.adsdk";
    public static final String BUILD_TYPE = "release";
}
