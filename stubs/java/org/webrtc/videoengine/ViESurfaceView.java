// Stands in for WebRTC's org.webrtc.videoengine.ViESurfaceView (the vendor WebRTC build is not served):
// the surface that the native video engine draws frames into; getBitmap gives its current frame.
package org.webrtc.videoengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;

public class ViESurfaceView extends SurfaceView {

    public ViESurfaceView(Context context) {
        super(context);
    }

    /**
     * The frame on the surface, as large as the view; null before the view has a size. With no
     * native engine to render frames, the frame is what the view itself draws.
     */
    public Bitmap getBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
