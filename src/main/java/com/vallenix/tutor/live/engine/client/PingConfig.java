package com.vallenix.tutor.live.engine.client;

/**
 * What the native live client asks LiveClient.ping with; no Java code reads a field of it.
 */
public class PingConfig {
}
