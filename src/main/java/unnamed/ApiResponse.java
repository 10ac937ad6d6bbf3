/*
 * Holds one reply as its status code, a Gson JSON tree parsed from the decoded text, and the raw
 * bytes; with a null NetworkResponse statusCode stays 0.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.google.gson.JsonElement;

/**
 * API response data.
 *
 */
public class ApiResponse {
    public JsonElement data;
    public int statusCode;
    public byte[] rawData;

    public static ApiResponse parse(NetworkResponse vr, String responseStr) {
        ApiResponse response = new ApiResponse();
        if (vr != null) {
            response.statusCode = vr.statusCode;
        }
        response.data = JsonUtils.fromJson(responseStr, JsonElement.class);
        return response;
    }
}
