/*
 * Process-wide static settings: a debug flag defaulting to false and a package mode defaulting to
 * TEST, so isTestMode and its alias isTest return true until setPackageMode(ONLINE) is called.
 */
package com.vallenix.tutor.common.config;

public class Config {

    public static int versionCode = 312;

    private static boolean debug = false;

    private static PackageMode packageMode = PackageMode.TEST;

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setPackageMode(PackageMode mode) {
        packageMode = mode;
    }

    public static boolean isTestMode() {
        return packageMode == PackageMode.TEST;
    }

    public static boolean isTest() {
        return isTestMode();
    }

    public enum PackageMode {
        TEST, ONLINE
    }
}
