/*
 * Reads the running app's package name and version and sorts the build into a PackageType by its
 * package name, from which getAppId picks a numeric id. Only two exact package names are
 * recognised; any other name, a suffixed variant included, gives unknown and app id 0.
 */
package com.vallenix.tutor.common.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * @description: Package工具类
 */
public class PackageHelper {
    /**
     * 获取程序 版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = getPackageInfo(context).versionName;
        return versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        // On NameNotFoundException the stack trace is printed and null is returned.
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager(context);
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    private static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }

    public enum PackageType {
        student, teacher, unknown
    }

    public static PackageType getPackageType(Context context) {
        // Names are compared exactly, student first, then teacher; anything else is unknown.
        String packageName = getPackageName(context);
        return TextUtils.equals(packageName, "com.zensazo.tutor") ? PackageType.student : TextUtils
                .equals(packageName, "com.zensazo.tutor.teacher") ? PackageType.teacher : PackageType.unknown;
    }

    public static int getAppId(Context context) {
        PackageType packageType = PackageHelper.getPackageType(context);
        int appId;
        switch (packageType) {
            case student:
                appId = 311;
                break;
            case teacher:
                appId = 312;
                break;
            // The unknown type maps to 0.
            default:
                appId = 0;
                break;
        }
        return appId;
    }
}
