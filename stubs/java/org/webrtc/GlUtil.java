// Stands in for WebRTC's org.webrtc.GlUtil (the vendor WebRTC build is not served): the GL error check.
package org.webrtc;

import android.opengl.GLES20;

public class GlUtil {

    public static void checkNoGLES2Error(String msg) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(msg + ": GLES20 error: " + error);
        }
    }
}
