// Stands in for the native AAC encoder (AACEncoder's native methods; the audio-aac-enc library
// can't be had). It does not compress: each buffer of 16-bit PCM is passed through unchanged
// inside an ADTS frame header for the configured profile, rate and channels, so a speaking upload
// carries framed audio of the recorded length.
package stubserver.engine;

import com.vallenix.tutor.live.speaking.AACEncoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(AACEncoder.class)
public class ShadowAACEncoder {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final int HEADER = 7;

    private int channels;
    private int rateIndex = -1;
    private int profile;

    @Implementation
    protected boolean init(int numChannels, int sampleRate, int inBitRate, int aot) {
        rateIndex = -1;
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == sampleRate) {
                rateIndex = i;
            }
        }
        channels = numChannels;
        profile = aot - 1;
        return rateIndex >= 0 && numChannels >= 1 && numChannels <= 7 && aot >= 1 && aot <= 4;
    }

    /** One AAC frame: 1024 samples per channel, 2 bytes each. */
    @Implementation
    protected int getInputBufferSize() {
        return 1024 * channels * 2;
    }

    @Implementation
    protected int getMaxOutputBufferSize() {
        return HEADER + getInputBufferSize();
    }

    @Implementation
    protected int encodeBuffer(ByteBuffer audioSamples, int inputSize, ByteBuffer outBuffer, int maxOutputSize) {
        int length = HEADER + inputSize;
        if (rateIndex < 0 || length > maxOutputSize || length > 0x1FFF) {
            return 0;
        }
        outBuffer.position(0);
        outBuffer.put((byte) 0xFF);
        outBuffer.put((byte) 0xF1);
        outBuffer.put((byte) ((profile << 6) | (rateIndex << 2) | (channels >> 2)));
        outBuffer.put((byte) (((channels & 3) << 6) | (length >> 11)));
        outBuffer.put((byte) ((length >> 3) & 0xFF));
        outBuffer.put((byte) (((length & 7) << 5) | 0x1F));
        outBuffer.put((byte) 0xFC);
        ByteBuffer in = audioSamples.duplicate();
        in.position(0);
        in.limit(inputSize);
        outBuffer.put(in);
        return length;
    }

    @Implementation
    protected void release() {
        rateIndex = -1;
    }
}
