/*
 * Model of version data (current and minimum version, change log, description and update link),
 * with a static helper that orders dotted version strings.
 */
package com.vallenix.tutor.common.data;

import android.text.TextUtils;

import unnamed.BaseModel;

public class VersionInfo extends BaseModel {
    /** 当前版本号 **/
    public String current;

    /** 更新信息 **/
    public String changeLog;

    /** 最低版本号 **/
    public String min;

    /** 描述 **/
    public String desc;

    /** 更新链接 **/
    public String url;

    /**
     * 比较两个版本号，使用点号作为分隔符。
     * 如果c1 < c2，返回小于0的数；相等返回0；否则返回大于0的数。
     * null视为比任何非null版本号小。
     * @param c1 版本号1
     * @param c2 版本号2
     * @return 版本比较的差值
     */
    public static int versionCompare(String c1, String c2) {
        int result = 0;
        // Equal strings, including two nulls, return 0 without parsing.
        if (!TextUtils.equals(c1, c2)) {
            if (c1 == null) {
                result = -1;
            } else if (c2 == null) {
                result = 1;
            } else {
                String[] vals1 = c1.split("\\.");
                String[] vals2 = c2.split("\\.");
                // Only the shared leading parts are compared as numbers, so 1.10 against 1.9 gives
                // 10 - 9 = 1. Each part must parse as an int, or parseInt throws
                // NumberFormatException.
                for (int i = 0; i < vals1.length && i < vals2.length; ++i) {
                    int val1 = Integer.parseInt(vals1[i]);
                    int val2 = Integer.parseInt(vals2[i]);
                    if (val1 != val2) {
                        result = val1 - val2;
                        break;
                    }
                }
                if (result == 0) {
                    // When the shared parts match, the version with more parts is greater: 1.2.0
                    // against 1.2 gives 3 - 2 = 1.
                    result = vals1.length - vals2.length;
                }
            }
        }
        return result;
    }
}
