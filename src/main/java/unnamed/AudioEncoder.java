package unnamed;

import java.nio.ByteBuffer;

/**
 * Encodes recorded PCM audio: init with the format, then encode one input buffer at a time.
 */
public interface AudioEncoder {

    boolean init(int numChannels, int sampleRate, int inBitRate, int aot);

    int getInputBufferSize();

    int getMaxOutputBufferSize();

    void encode(ByteBuffer input, ByteBuffer output);

    void release();
}
