// Stands in for WebRTC's org.webrtc.SurfaceTextureHelper (the vendor WebRTC build is not served):
// the holder of the camera's texture, which shares its EGL context and takes each frame back.
package org.webrtc;

public class SurfaceTextureHelper {
    private final EglBase.Context sharedContext;

    public SurfaceTextureHelper(EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public EglBase.Context getSharedContext() {
        return sharedContext;
    }

    /**
     * The consumer is done with the current texture frame; the next camera frame may be delivered.
     */
    public void returnTextureFrame() {
    }
}
