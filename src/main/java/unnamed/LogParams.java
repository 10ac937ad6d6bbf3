/*
 * A log record built from a base map plus "url" and "productId". Every extra is stored as its
 * String.valueOf text, so numbers become strings and null becomes "null".
 */
package unnamed;

import java.util.Map;

/**
 * api params
 */
public class LogParams extends MapLogRecord {

    public LogParams(String url, int productId, Map<String, Object> baseParams) {
        super(baseParams);
        putExtra("url", url);
        putExtra("productId", productId);
    }

    public LogParams putExtra(String key, Object value) {
        super.putExtension(key, String.valueOf(value));
        return this;
    }
}
