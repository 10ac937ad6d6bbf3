/*
 * Parameters whose body is a caller-supplied JSON string, sent as application/json in the params
 * charset; bodyQuery stays null, so GET and DELETE URLs carry only the common query.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class JsonRequestParams extends BaseRequestParams {
    private String json;

    public static JsonRequestParams create() {
        return new JsonRequestParams();
    }

    public JsonRequestParams setJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    public String contentType() {
        return "application/json; charset=" + charset();
    }

    @Override
    public byte[] body() {
        // A null or empty string gives no body at all.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return json.getBytes(charset());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + charset(), e);
        }
    }
}
