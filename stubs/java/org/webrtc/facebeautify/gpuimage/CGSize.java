// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// a size in pixels.
package org.webrtc.facebeautify.gpuimage;

public class CGSize {
    public int width;
    public int height;

    public CGSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
