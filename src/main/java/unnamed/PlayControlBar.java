package unnamed;

import android.view.View;

import com.vallenix.tutor.live.ui.ProgressStrip;
import com.zensazo.tutor.teacher.R;

/**
 * The play controls in a lecture replay's bottom bar: the play button, the progress strip and the
 * time (through the room's bottom bar clock).
 */
public class PlayControlBar {
    /** Told where the user moves the replay to, as fractions of its length. */
    public interface OnSeekListener {
        /** The position chosen. */
        void onSpeedChanged(float fraction);

        /** The position being dragged from one fraction to another. */
        void onSpeedRangeChanged(float from, float to);
    }

    private final BottomBarController timeBar;
    private final ProgressStrip strip;
    private final View playView;
    private OnSeekListener seekListener;

    public PlayControlBar(View headBar, View bottomBar, BottomBarController timeBar) {
        this.timeBar = timeBar;
        this.strip = (ProgressStrip) bottomBar.findViewById(R.id.live_progress_strip);
        this.playView = bottomBar.findViewById(R.id.live_play);
        if (strip != null) {
            strip.setReplayCallback(new OnSeekListenerAdapter());
        }
    }

    /** The strip's seek, passed on as the chosen position. */
    private class OnSeekListenerAdapter implements unnamed.OnSeekListener {
        @Override
        public void onSeek(float percent) {
            if (seekListener != null) {
                seekListener.onSpeedChanged(percent);
            }
        }
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        if (playView != null) {
            playView.setOnClickListener(listener);
        }
    }

    /** Moves the strip and the time to the position, in milliseconds. */
    public void setProgress(long current, long total) {
        if (strip != null) {
            strip.setTime(current, total);
        }
        setDisplayProgress(current, total);
    }

    /** Shows the position's time only, the strip staying where it is. */
    public void setDisplayProgress(long current, long total) {
        if (timeBar != null) {
            timeBar.setTimeProgress(current, total);
        }
    }

    /** The play button shows selected while the replay is paused. */
    public void setPlaying(boolean playing) {
        if (playView != null) {
            playView.setSelected(!playing);
        }
    }
}
