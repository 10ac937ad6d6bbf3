// Stands in for WebRTC's org.webrtc.videoengine.ViERenderer (the vendor WebRTC build is not served):
// makes the surface that the native video engine renders a stream into.
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    public static SurfaceView CreateRenderer(Context context) {
        return new ViESurfaceView(context);
    }
}
