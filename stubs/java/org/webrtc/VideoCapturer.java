// Stands in for WebRTC's org.webrtc.VideoCapturer (the vendor WebRTC build is not served): the
// observer that a capturer reports its start, stop and frames to.
package org.webrtc;

public interface VideoCapturer {
    interface CapturerObserver {
        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timeStamp);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation,
                long timestamp);
    }
}
