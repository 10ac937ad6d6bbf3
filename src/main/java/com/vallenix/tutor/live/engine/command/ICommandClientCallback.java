package com.vallenix.tutor.live.engine.command;

/**
 * Given to CommandClient.start; the native command client reports to it.
 */
public interface ICommandClientCallback {
}
