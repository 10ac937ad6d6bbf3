package com.vallenix.tutor.live.engine.client;

/**
 * The answer LiveClient.ping gives the native live client.
 */
public class PingResult {
}
