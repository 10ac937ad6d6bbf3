/*
 * Holds only a nested enum naming four kinds of API error.
 */
package com.vallenix.tutor.live.network;

public final class ApiError {
    public enum ApiErrorType {
        CUSTOM_ALERT, RESPONSE_FAIL, RESPONSE_CODE, CONVERT_TYPE
    }
}
