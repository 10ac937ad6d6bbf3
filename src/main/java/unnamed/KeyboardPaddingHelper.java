package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Keeps the row being replied to visible while the reply screen's keyboard covers the list: the
 * padding view under the list grows to the keyboard's height, and the list scrolls to the row.
 * The reply screen sends the height with createMessage and the reset with createResetMessage.
 */
public class KeyboardPaddingHelper extends Handler {
    private static final int MSG_HEIGHT = 1;
    private static final int MSG_RESET = 2;

    /**
     * Mode 1 scrolls to the current position; mode 2 scrolls to the end of the list.
     */
    private int mode = 1;
    private int currentPosition;
    private final ListView listView;
    private final View paddingView;

    public KeyboardPaddingHelper(ListView listView, View paddingView) {
        super(Looper.getMainLooper());
        this.listView = listView;
        this.paddingView = paddingView;
    }

    public static Message createMessage(int height) {
        return Message.obtain(null, MSG_HEIGHT, height, 0);
    }

    public static Message createResetMessage() {
        return Message.obtain(null, MSG_RESET);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCurrentPosition(int position) {
        this.mode = 1;
        this.currentPosition = position;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || paddingView == null) {
            return;
        }
        if (msg.what == MSG_HEIGHT) {
            setPaddingHeight(Math.max(msg.arg1, 0));
            if (listView != null) {
                final int target = mode == 2 ? listView.getCount() - 1
                        : currentPosition + listView.getHeaderViewsCount();
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(Math.max(target, 0));
                    }
                });
            }
        } else if (msg.what == MSG_RESET) {
            setPaddingHeight(0);
        }
    }

    private void setPaddingHeight(int height) {
        ViewGroup.LayoutParams params = paddingView.getLayoutParams();
        if (params != null) {
            params.height = height;
            paddingView.setLayoutParams(params);
        }
        paddingView.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }
}
