package unnamed;

import android.app.Dialog;

/**
 * The room's tool bar: the chat window it opens and the dialogs and resources it holds.
 */
public interface ToolbarPresenter {

    interface ToolbarView {
        void initChatWindow();

        Dialog createDialog(String content, String rightTitle);

        void releaseResources();
    }
}
