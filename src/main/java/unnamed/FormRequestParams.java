/*
 * Form-encoded parameters kept in a TreeMap, so fields are encoded in key order; bodyQuery feeds
 * GET and DELETE URLs, and body() returns the same text as bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.TreeMap;

public class FormRequestParams extends BaseRequestParams {
    private Map<String, String> fields;

    public static FormRequestParams create() {
        return new FormRequestParams();
    }

    {
        fields = new TreeMap<String, String>();
    }

    public FormRequestParams() {

    }

    public FormRequestParams put(String name, Object value) {
        // Values go through String.valueOf, so null is stored as the text null.
        fields.put(name, String.valueOf(value));
        return this;
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded; charset=" + charset();
    }

    @Override
    public byte[] body() {
        // No fields gives a null body. Example: put("page", 2).put("id", 7) gives id=7&page=2.
        return fields != null && fields.size() > 0 ? toBytes(charset()) : null;
    }

    @Override
    public String bodyQuery() {
        return encode(fields);
    }

    private byte[] toBytes(String charset) {
        try {
            return bodyQuery().getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset, e);
        }
    }
}
