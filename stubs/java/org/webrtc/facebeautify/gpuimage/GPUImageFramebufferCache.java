// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// reusable framebuffers by size.
package org.webrtc.facebeautify.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFramebufferCache {
    private final List<GPUImageFramebuffer> free = new ArrayList<GPUImageFramebuffer>();

    /**
     * onlyTexture is ignored and options match by identity; GPUImage's cache keys on size, option
     * values and onlyTexture.
     */
    public GPUImageFramebuffer fetchFramebufferForSize(CGSize size, GPUTextureOptions options, boolean onlyTexture) {
        GPUTextureOptions textureOptions = options != null ? options : new GPUTextureOptions();
        GPUImageFramebuffer found = null;
        for (GPUImageFramebuffer framebuffer : free) {
            if (framebuffer.size.width == size.width && framebuffer.size.height == size.height
                    && framebuffer.options == textureOptions) {
                found = framebuffer;
                break;
            }
        }
        if (found != null) {
            free.remove(found);
        } else {
            found = new GPUImageFramebuffer(size, textureOptions);
        }
        found.lock();
        return found;
    }

    void returnFramebufferToCache(GPUImageFramebuffer framebuffer) {
        free.add(framebuffer);
    }
}
