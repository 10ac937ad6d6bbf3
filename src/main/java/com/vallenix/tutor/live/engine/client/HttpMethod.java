package com.vallenix.tutor.live.engine.client;

/**
 * The method codes of the native live client's HTTP requests (numbered as Volley's Request.Method).
 */
public enum HttpMethod {
    GET(0),
    POST(1),
    PUT(2),
    DELETE(3),
    HEAD(4);

    private final int value;

    HttpMethod(int value) {
        this.value = value;
    }

    /**
     * An unknown code is sent as GET.
     */
    public static String nameFromValue(int value) {
        for (HttpMethod method : values()) {
            if (method.value == value) {
                return method.name();
            }
        }
        return GET.name();
    }

    public static boolean isGet(int value) {
        return GET.name().equals(nameFromValue(value));
    }
}
