/*
 * Keeps the room's most recent enter-room notices and shows them, one per line and newest last, in
 * the overlay's text view. Each change rewrites the text and hides the overlay when no notice is
 * left.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.small.SmallLiveActivity;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The enter-room notices of a room: the last notices, newest last, in the enter-room overlay,
 * which shows only while there is a notice.
 */
public class LectureMessagePanel implements MessagePanel {
    /**
     * Cap on notices kept; older ones are dropped first.
     */
    private static final int MAX_MESSAGES = 3;

    private final SmallLiveActivity activity;
    private final ViewGroup panel;
    private final ViewGroup container;
    private final TextView textView;
    private final List<String> messages = new ArrayList<>();

    public LectureMessagePanel(SmallLiveActivity activity, ViewGroup panel, ViewGroup container) {
        this.activity = activity;
        this.panel = panel;
        this.container = container;
        this.textView = (TextView) panel.findViewById(R.id.live_enter_room_messages);
        // Starts with an empty list, so the overlay begins hidden.
        refresh();
    }

    @Override
    public void addMessage(String message) {
        messages.add(message);
        // The fourth notice pushes out the first, leaving the three newest.
        while (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Notices are joined one per line.
        textView.setText(StringUtils.join(messages, "\n"));
        panel.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clear() {
        messages.clear();
        refresh();
    }
}
