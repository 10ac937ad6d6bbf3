package unnamed;

import java.util.Map;

/**
 * api params
 */
public class ApiRequest2 extends MapLogRecord {

    public ApiRequest2(String url, int productId, Map<String, Object> baseParams) {
        super(baseParams);
        putExtra("url", url);
        putExtra("productId", productId);
    }

    /**
     * Every value is stored as String.valueOf, so a null value becomes "null".
     */
    public ApiRequest2 putExtra(String key, Object value) {
        super.putExtension(key, String.valueOf(value));
        return this;
    }
}
