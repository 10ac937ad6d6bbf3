// Stands in for WebRTC's org.webrtc.EglBase (the vendor WebRTC build is not served): an EGL context
// with an offscreen pixel-buffer surface, shared with another context. No EGL display exists here,
// so the context keeps its surface size and current state only.
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PIXEL_BUFFER = {};

    public interface Context {
    }

    private final Context sharedContext;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean current;
    private boolean released;

    private EglBase(Context sharedContext) {
        this.sharedContext = sharedContext;
    }

    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    public void createPbufferSurface(int width, int height) {
        if (surfaceWidth != 0 || surfaceHeight != 0) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void makeCurrent() {
        if (released || surfaceWidth == 0) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        current = true;
    }

    public void releaseSurface() {
        current = false;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }

    public void release() {
        current = false;
        released = true;
        surfaceWidth = 0;
        surfaceHeight = 0;
    }
}
