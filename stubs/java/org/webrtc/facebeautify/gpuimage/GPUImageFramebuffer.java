// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// an offscreen framebuffer with its texture, shared through a lock count and returned to the cache
// when the last user unlocks it.
package org.webrtc.facebeautify.gpuimage;

import android.opengl.GLES20;

public class GPUImageFramebuffer {
    public final int[] mTexture = new int[1];
    private final int[] framebuffer = new int[1];
    final CGSize size;
    final GPUTextureOptions options;
    private int lockCount;

    GPUImageFramebuffer(CGSize size, GPUTextureOptions options) {
        this.size = size;
        this.options = options;
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glGenTextures(1, mTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, options.internalFormat, size.width, size.height, 0,
                options.format, options.type, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mTexture[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void lock() {
        lockCount++;
    }

    public void unlock() {
        if (lockCount > 0 && --lockCount == 0) {
            GPUImageContext.sharedFramebufferCache().returnFramebufferToCache(this);
        }
    }

    public void activeFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glViewport(0, 0, size.width, size.height);
    }

    public void deactiveFramebuffer() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
