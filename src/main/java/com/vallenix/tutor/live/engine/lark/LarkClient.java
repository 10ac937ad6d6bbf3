package com.vallenix.tutor.live.engine.lark;

import android.util.Base64;

import com.vallenix.tutor.live.engine.lark.proto.LarkProto;

import unnamed.EventLogger;
import unnamed.FrogLogs;

/**
 * The live engine's telemetry: each entry that the native live client reports is sent, in its
 * protobuf form, through the app's event log.
 */
public class LarkClient {

    private static final LarkClient instance = new LarkClient();

    private final EventLogger logger = FrogLogs.createLogger("lark");

    public static LarkClient getInstance() {
        return instance;
    }

    public void post(LarkProto.Entry entry) {
        logger.logEvent("entry", "data", Base64.encodeToString(entry.toByteArray(), Base64.NO_WRAP));
    }
}
