package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.tutor.teacher.R;

/**
 * Shows the steps of entering the room over the room until it is entered; a step's done text
 * replaces the line of that step.
 */
public class EnterRoomHelperImpl implements EnterRoomHelper {
    private final ViewGroup enterRoomView;
    private final TextView messages;

    public EnterRoomHelperImpl(Activity activity, ViewGroup enterRoomView) {
        this.enterRoomView = enterRoomView;
        this.messages = (TextView) enterRoomView.findViewById(R.id.live_enter_room_messages);
    }

    @Override
    public void addMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        CharSequence old = messages.getText();
        messages.setText(TextUtils.isEmpty(old) ? text : old + "\n" + text);
    }

    @Override
    public void showEnterRoom() {
        enterRoomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        enterRoomView.setVisibility(View.GONE);
    }
}
