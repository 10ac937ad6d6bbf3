/*
 * Maps a wire enum number to the upstream message type constant by delegating to the enum's
 * valueOf(int); it is the lookup that protobuf's lite runtime calls through Internal.EnumLiteMap.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.vallenix.tutor.live.engine.speaking.proto.SpeakingProto;

/**
 * Number-to-constant map of SpeakingProto.UpstreamMessageProto.UpstreamMessageType.
 */
public class UpstreamMessageTypeMap implements Internal.EnumLiteMap<SpeakingProto.UpstreamMessageProto.UpstreamMessageType> {
    @Override
    public SpeakingProto.UpstreamMessageProto.UpstreamMessageType findValueByNumber(int number) {
        return SpeakingProto.UpstreamMessageProto.UpstreamMessageType.valueOf(number);
    }
}
