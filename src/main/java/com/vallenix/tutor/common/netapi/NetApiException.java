/*
 * Turns any Volley error into one exception carrying an integer code. The code is the HTTP status
 * when a response exists; otherwise it is a local code chosen by the error's type. The response
 * body is parsed as UTF-8 JSON into ApiExceptionData only on first request and then cached, and
 * getErrorMessage reads the message from that parsed data. toString dumps the code, the headers
 * and the raw body for logging.
 */
package com.vallenix.tutor.common.netapi;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

import unnamed.BaseModel;
import unnamed.JsonUtils;
import unnamed.StringUtils;

public class NetApiException extends VolleyError {
    private static final long serialVersionUID = -7427897454872730424L;
    public final VolleyError volleyError;
    public final int code;
    private ApiExceptionData apiExceptionData;

    public NetApiException(VolleyError volleyError) {
        // A null volleyError gets the fixed message "volley error null"; every instanceof test
        // below is false for null, so its code ends up 0.
        super((volleyError == null) ? "volley error null" : volleyError.getMessage());
        this.volleyError = volleyError;
        // A response status wins over the error type: a TimeoutError that carries a 504 response
        // gets code 504, not 900.
        if (volleyError != null && volleyError.networkResponse != null) {
            this.code = volleyError.networkResponse.statusCode;
        } else if (volleyError instanceof TimeoutError) {
            this.code = 900;
        } else if (volleyError instanceof NoConnectionError) {
            String message = volleyError.getMessage();
            // A NoConnectionError whose message mentions "authentication" is reported as 401; any
            // other NoConnectionError, including one with an empty message, gets 901.
            if (StringUtils.isNotEmpty(message) && message.contains("authentication")) {
                this.code = 401;
            } else {
                this.code = 901;
            }
        } else if (volleyError instanceof NetworkError) {
            this.code = 902;
        } else {
            this.code = 0;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("code : " + code);
        if (volleyError != null && volleyError.networkResponse != null) {
            builder.append("\nheader = ").append(volleyError.networkResponse.headers);
            if (volleyError.networkResponse.data != null) {
                try {
                    // If UTF-8 decoding throws, the data line is simply left out of the output.
                    builder.append("\ndata = ").append(new String(volleyError.networkResponse.data, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        return builder.toString();
    }

    public ApiExceptionData getApiExceptionData() {
        // Parsing runs only while nothing is cached. A failed parse leaves the field null, so
        // every later call tries to parse again.
        if (apiExceptionData == null
                && volleyError != null && volleyError.networkResponse != null
                && volleyError.networkResponse.data != null) {
            try {
                apiExceptionData = JsonUtils.fromJson(
                        new String(volleyError.networkResponse.data, "utf-8"), ApiExceptionData.class);
            } catch (Exception e) {
                // Discard this exception.
            }
        }
        return apiExceptionData;
    }

    public String getErrorMessage() {
        ApiExceptionData exceptionData = getApiExceptionData();
        // Returns "" when there is no body or it cannot be parsed, but returns null when the JSON
        // parses yet has no message field.
        return exceptionData == null ? "" : exceptionData.message;
    }

    public static class ApiExceptionData extends BaseModel {
        public int businessStatus;
        public String message;
    }
}
