/*
 * Wraps the seek bar and time text of a replay foot bar, mapping play and buffer positions onto a
 * fixed scale of 0 to 1000.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * The replay's foot bar: its progress strip and the played and total time.
 */
public class FootBarHelper {
    private static final int MAX = 1000;

    private final SeekBar seekBar;
    private final TextView timeView;

    public FootBarHelper(View footBar) {
        seekBar = (SeekBar) footBar.findViewById(R.id.live_seek_bar);
        timeView = (TextView) footBar.findViewById(R.id.live_progress_text);
        seekBar.setMax(MAX);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public void setProgress(long current, long total) {
        // Multiplying before dividing keeps precision in long math: 30000 of 120000 gives 30000 *
        // 1000 / 120000 = 250. A zero or negative total shows 0 instead of dividing by zero.
        seekBar.setProgress(total <= 0 ? 0 : (int) (current * MAX / total));
        timeView.setText(TimeUtils.formatTime(current) + "/" + TimeUtils.formatTime(total));
    }

    public void setBufferProgress(long current, long total) {
        seekBar.setSecondaryProgress(total <= 0 ? 0 : (int) (current * MAX / total));
    }
}
