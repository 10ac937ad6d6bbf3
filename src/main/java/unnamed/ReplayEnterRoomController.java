package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * The lecture replay's enter-room overlay: the steps of opening the replay one per line, and the
 * end of the replayed class.
 */
public class ReplayEnterRoomController implements EnterRoomController {
    private final View view;
    private final TextView messages;

    public ReplayEnterRoomController(Activity activity, View view) {
        this.view = view;
        this.messages = (TextView) view.findViewById(R.id.live_enter_room_messages);
    }

    @Override
    public void showStatus(String text) {
        view.setVisibility(View.VISIBLE);
        if (messages != null && text != null) {
            messages.append(messages.length() == 0 ? text : "\n" + text);
        }
    }

    @Override
    public void showFinished() {
        view.setVisibility(View.VISIBLE);
        if (messages != null) {
            messages.setText("本节课已结束");
        }
    }

    @Override
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
