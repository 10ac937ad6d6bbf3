// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the rotation of an image.
package org.webrtc.facebeautify.gpuimage;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
