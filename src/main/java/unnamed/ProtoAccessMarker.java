package unnamed;

/**
 * Marks the parsing constructors of SpeakingProto's messages as meant for their parsers only.
 */
public final class ProtoAccessMarker {
    private ProtoAccessMarker() {
    }
}
