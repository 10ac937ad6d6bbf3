/*
 * Version info model with a helper comparing dotted numeric version strings part by part.
 */
package com.vallenix.tutor.data;

import android.text.TextUtils;

import unnamed.BaseModel;

public class VersionInfo extends BaseModel {
    public String changeLog;
    public String current;
    public String desc;
    public String min;
    public String url;

    public static int versionCompare(String str1, String str2) {
        return versionCompare(str1, str2, 10000);
    }

    /**
     * Returns the first differing part's difference, else the part-count difference: '1.2.10' vs
     * '1.2.9' gives 1, '1.2' vs '1.2.0' gives -1, and with maxLength 2 '1.2.3' vs '1.2.4' gives 0.
     * A null sorts first, and a non-numeric part throws NumberFormatException.
     */
    public static int versionCompare(String str1, String str2, int maxLength) {
        if (TextUtils.equals(str1, str2)) {
            return 0;
        }
        if (str1 == null) {
            return -1;
        }
        if (str2 == null) {
            return 1;
        }
        String[] vals1 = str1.split("\\.");
        String[] vals2 = str2.split("\\.");
        int i = 0;
        while (i < vals1.length && i < vals2.length && i < maxLength) {
            int val1 = Integer.parseInt(vals1[i]);
            int val2 = Integer.parseInt(vals2[i]);
            if (val1 == val2) {
                i++;
            } else {
                return val1 - val2;
            }
        }
        return vals1.length - vals2.length;
    }
}
