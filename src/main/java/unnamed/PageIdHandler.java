/*
 * Runs a delayed page switch on the main thread. It ignores any message other than 111 and any
 * message that arrives after the presenter's room is gone.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.tutor.live.lecture.BaseLecturePlayPresenter;

/**
 * Carries out a delayed page switch (message 111, the page id in arg1).
 */
public class PageIdHandler extends Handler {
    private final BaseLecturePlayPresenter presenter;

    public PageIdHandler(BaseLecturePlayPresenter presenter) {
        super(Looper.getMainLooper());
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // The room is checked when the message runs, not when it was posted, since it may have
        // been cleared in between.
        if (msg.what == 111 && presenter.room != null) {
            presenter.room.innerSetCurrentPageId(msg.arg1);
        }
    }
}
