/*
 * Builds DownstreamMessageProto values for protobuf's AbstractParser, which supplies the parseFrom
 * variants on top of parsePartialFrom.
 */
package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.vallenix.tutor.live.engine.speaking.proto.SpeakingProto;

/**
 * Parser of SpeakingProto.DownstreamMessageProto.
 */
public class DownstreamMessageParser extends AbstractParser<SpeakingProto.DownstreamMessageProto> {
    @Override
    public SpeakingProto.DownstreamMessageProto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // Decoding happens in the message's stream constructor. AbstractParser's full-parse
        // methods call this and then check that the message is initialized.
        return new SpeakingProto.DownstreamMessageProto(input, extensionRegistry, null);
    }
}
