// Stands in for WebRTC's org.webrtc.CameraVideoCapturer (the vendor WebRTC build is not served):
// only the camera events handler that the live engine reports to.
package org.webrtc;

public interface CameraVideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
    }
}
