package unnamed;

import com.vallenix.tutor.live.data.stroke.IStroke;

/**
 * The replay's strokes: each recorded stroke is drawn on the canvas. While suspended for a seek
 * the canvas is cleared and strokes are dropped, since the replay sends the strokes of the new
 * place again.
 */
public class DoodleModule {
    private DoodleCanvas canvas;
    private boolean paused;

    public DoodleModule(int episodeId, int actionType) {
    }

    public void setCanvas(DoodleCanvas canvas) {
        this.canvas = canvas;
    }

    public void onEvent(LiveEvent event) {
        if (!paused && canvas != null && event instanceof IStroke) {
            canvas.draw((IStroke) event);
        }
    }

    public void pause() {
        paused = true;
        if (canvas != null) {
            canvas.clear();
        }
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        canvas = null;
    }
}
