/*
 * Java handle for a native command client. Loading the class registers it with the Registry. The
 * constructor asks the LiveClient singleton to create the native object from a config and keeps
 * the returned handle. start, stop and sendUserData are native calls.
 */
package com.vallenix.tutor.live.engine.command;

import com.vallenix.tutor.live.engine.Registry;
import com.vallenix.tutor.live.engine.client.CommandClientConfig;
import com.vallenix.tutor.live.engine.client.LiveClient;

import unnamed.NativeObject;

public class CommandClient extends NativeObject {

    /**
     * Native handle returned by createCommandClient, fixed for the lifetime of this object.
     */
    private final long nativeCommandClient;

    static {
        Registry.getInstance().registerCommandClient();
    }

    public CommandClient(CommandClientConfig commandClientConfig) {
        nativeCommandClient = LiveClient.getInstance().createCommandClient(commandClientConfig);
    }

    public native void start(ICommandClientCallback commandClientCallback);

    public native void stop();

    public native void sendUserData(byte[] buffer);
}
