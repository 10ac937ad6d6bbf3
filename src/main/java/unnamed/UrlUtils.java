/*
 * String helpers for URLs. One turns absolute paths into file URLs. The other two add, replace or
 * remove a query parameter with a whole-number value, using regular expressions on the raw string.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public class UrlUtils {

    /**
     * 本地路径转为 file:// 地址
     */
    public static String toFileUrl(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            return String.format("file://%s", path);
        }
        return path;
    }

    /**
     * url 参数相关
     */
    // 设置(添加/更新)url参数
    public static String setUrlParam(String url, String key, int value) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                url = new StringBuilder(url).append("?").append(key + "=" + value).toString();
            } else {
                if (url.contains("&" + key + "=") || url.contains("?" + key + "=")) {
                    try {
                        // The lookbehind matches the key only right after ? or &, so setting page
                        // to 3 turns "a?page=1&x=2" into "a?page=3&x=2".
                        url = url.replaceAll("(?<=[?&])" + key + "=\\d+", key + "=" + value);
                    } catch (Exception e) {
                        Log.e("parse error", e.toString());
                    }
                } else {
                    url = new StringBuilder(url).append("&" + key + "=" + value).toString();
                }
            }
        }
        return url;
    }

    // 删除url参数；删除后为空时返回原url
    public static String removeUrlParam(String url, String key) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // The trailing & or end anchor is removed along with the pair: "a?x=2&page=1"
                // first becomes "a?x=2&", and the trim below drops the dangling "&" to give
                // "a?x=2".
                String result = url.replaceAll("(?<=[?&])" + key + "=\\d+(&|$)", "");
                int len = result.length();
                if (len > 0) {
                    char c = result.charAt(len - 1);
                    if (c == '&' || c == '?') {
                        url = result.substring(0, len - 1);
                    } else {
                        url = result;
                    }
                }
            } catch (Exception e) {
                Log.e("parse error", e.toString());
            }
        }
        return url;
    }
}
