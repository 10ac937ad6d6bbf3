// Stands in for the GPUImage port (Android) that the face beautifier builds on (not served):
// the rotation of a filter's input.
package org.webrtc.facebeautify.gpuimage;

public enum GPUImageRotationMode {
    kGPUImageNoRotation
}
