/*
 * Drives the replay's enter-room overlay. The constructor hides it, show puts back the fixed
 * entering text and makes it visible, showMessage replaces that text, and hide hides it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.tutor.live.small.SmallReplayActivity;
import com.zensazo.tutor.teacher.R;

/**
 * The enter-room overlay of a replay: it says the room is being entered, then shows the room's
 * latest notice.
 */
public class EnterRoomModuleImpl implements EnterRoomModule {
    private final ViewGroup enterRoomView;
    private final TextView textView;

    public EnterRoomModuleImpl(SmallReplayActivity activity, ViewGroup enterRoomView, ViewGroup rootView) {
        this.enterRoomView = enterRoomView;
        this.textView = (TextView) enterRoomView.findViewById(R.id.live_enter_room_messages);
        // Starts hidden so the overlay appears only after show.
        enterRoomView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // show overwrites any earlier notice, so a showMessage made before show is lost.
        textView.setText("正在进入教室");
        enterRoomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        enterRoomView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Replaces rather than appends, so only the latest notice stays.
        textView.setText(message);
    }
}
