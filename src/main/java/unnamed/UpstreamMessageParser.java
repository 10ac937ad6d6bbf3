/*
 * Protobuf parser for the speaking room's upstream message. parsePartialFrom builds the message
 * straight from the coded stream, and AbstractParser's parseFrom overloads call it and then check
 * that the result is initialized.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.speaking.proto.SpeakingProto;

/**
 * Parser of SpeakingProto.UpstreamMessageProto.
 */
public class UpstreamMessageParser extends AbstractParser<SpeakingProto.UpstreamMessageProto> {
    @Override
    public SpeakingProto.UpstreamMessageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new SpeakingProto.UpstreamMessageProto(input, extensionRegistry, null);
    }
}
