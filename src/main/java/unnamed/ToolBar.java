package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.vallenix.tutor.live.small.OnSeekListener;

/**
 * The replay's head and foot bars. Dragging the progress strip seeks: the listener hears where the
 * drag began and where it ended, as fractions of the whole.
 */
public class ToolBar implements SeekBar.OnSeekBarChangeListener {
    private final View headBar;
    private final View footBar;
    private final FootBarHelper footBarHelper;
    private OnSeekListener seekListener;
    private float dragStart;

    public ToolBar(View headBar, View footBar, FootBarHelper footBarHelper) {
        this.headBar = headBar;
        this.footBar = footBar;
        this.footBarHelper = footBarHelper;
        footBarHelper.getSeekBar().setOnSeekBarChangeListener(this);
    }

    public void setSeekListener(OnSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /** The foot bar's own taps (outside the strip) go to the listener. */
    public void setClickListener(View.OnClickListener listener) {
        footBar.setOnClickListener(listener);
    }

    public void setProgress(long current, long total) {
        footBarHelper.setProgress(current, total);
    }

    public void setBufferProgress(long current, long total) {
        footBarHelper.setBufferProgress(current, total);
    }

    public void setVisible(boolean visible) {
        headBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        footBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragStart = (float) seekBar.getProgress() / seekBar.getMax();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekListener != null) {
            seekListener.onSeek(dragStart, (float) seekBar.getProgress() / seekBar.getMax());
        }
    }
}
