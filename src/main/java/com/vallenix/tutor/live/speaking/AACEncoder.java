/*
 * Java side of a native AAC encoder. The native library loads once when the class initialises; a
 * load failure is only logged, so the native methods would then throw when called. encode is the
 * buffer-handling wrapper around encodeBuffer.
 */
package com.vallenix.tutor.live.speaking;

import android.util.Log;

import java.nio.ByteBuffer;

import unnamed.AudioEncoder;

public class AACEncoder implements AudioEncoder {

    static {
        try {
            System.loadLibrary("audio-aac-enc");
        } catch (Throwable error) {
            Log.e("AACEncoder", "loadLibrary fail");
        }
    }

    @Override
    public void encode(ByteBuffer input, ByteBuffer output) {
        output.clear();
        // Encodes the input up to its limit, with the output's capacity as the cap. The returned
        // byte count becomes the output limit, so if 300 is returned, the output is readable from
        // position 0 to 300.
        int outputSize = encodeBuffer(input, input.limit(), output, output.capacity());
        output.position(0);
        output.limit(outputSize);
    }

    @Override
    public native boolean init(int numChannels, int sampleRate, int inBitRate, int aot);

    @Override
    public native int getInputBufferSize();

    @Override
    public native int getMaxOutputBufferSize();

    public native int encodeBuffer(ByteBuffer audioSamples, int inputSize, ByteBuffer outBuffer, int maxOutputSize);

    @Override
    public native void release();
}
