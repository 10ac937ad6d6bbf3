/*
 * Lets the protobuf runtime turn wire numbers into DownstreamMessageType constants by delegating
 * to the enum's own lookup.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.vallenix.tutor.live.engine.speaking.proto.SpeakingProto;

/**
 * Number-to-constant map of SpeakingProto.DownstreamMessageProto.DownstreamMessageType.
 */
public class DownstreamMessageTypeMap implements Internal.EnumLiteMap<SpeakingProto.DownstreamMessageProto.DownstreamMessageType> {
    @Override
    public SpeakingProto.DownstreamMessageProto.DownstreamMessageType findValueByNumber(int number) {
        // Whatever valueOf(int) gives for a number it doesn't know is passed back unchanged.
        return SpeakingProto.DownstreamMessageProto.DownstreamMessageType.valueOf(number);
    }
}
