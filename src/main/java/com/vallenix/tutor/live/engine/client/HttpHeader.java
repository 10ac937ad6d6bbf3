package com.vallenix.tutor.live.engine.client;

/**
 * One HTTP header passed between LiveClient and the native live client.
 */
public class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
