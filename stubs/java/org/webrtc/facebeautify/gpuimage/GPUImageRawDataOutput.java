// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the last stage: tells its listener when a frame is ready and reads the frame's RGBA bytes.
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class GPUImageRawDataOutput extends GPUImageOutput {

    public interface OutputAvailableListener {
        void onOutputFrame();
    }

    private OutputAvailableListener outputListener;
    private GPUImageFramebuffer inputFramebuffer;
    private CGSize inputSize;

    @Override
    public GPUImageRawDataOutput init() {
        return this;
    }

    public void setOutputListener(OutputAvailableListener listener) {
        this.outputListener = listener;
    }

    @Override
    public void setInputFramebuffer(GPUImageFramebuffer framebuffer, int textureIndex) {
        inputFramebuffer = framebuffer;
        if (inputFramebuffer != null) {
            inputFramebuffer.lock();
        }
    }

    @Override
    public void setInputSize(CGSize size, int textureIndex) {
        inputSize = size;
    }

    @Override
    public void newFrameReadyAtTime(int frameTime, int textureIndex) {
        if (outputListener != null) {
            outputListener.onOutputFrame();
        }
        if (inputFramebuffer != null) {
            inputFramebuffer.unlock();
            inputFramebuffer = null;
        }
    }

    /**
     * Reads the current frame as RGBA bytes into the buffer, which must hold width * height * 4.
     */
    public void rawBytesForImage(ByteBuffer buffer) {
        if (inputFramebuffer == null || inputSize == null) {
            return;
        }
        inputFramebuffer.activeFramebuffer();
        buffer.position(0);
        GLES20.glReadPixels(0, 0, inputSize.width, inputSize.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        inputFramebuffer.deactiveFramebuffer();
    }
}
