/*
 * Full-width chat input screen that edits a draft passed in through the input_content extra and
 * returns the text through the same extra when it finishes. onContentReady fills the edit box,
 * disables send for an empty draft, and wires listeners for blank-area taps, layout changes,
 * typing, keys and the send button. The soft keyboard is shown by a task posted 200 ms after each
 * resume. While started, the activity is registered on the default EventBus and hides the keyboard
 * when a HideKeyboardEvent arrives.
 */
package com.vallenix.tutor.live.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.vallenix.tutor.live.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BlankClickListener;
import unnamed.GlobalLayoutListener;
import unnamed.InputKeyListener;
import unnamed.InputTextWatcher;
import unnamed.KeyboardUtils;
import com.zensazo.tutor.teacher.R;
import unnamed.SendClickListener;
import unnamed.ShowKeyboardTask;

/**
 * 增加输入内容回传
 * <p>
 * 软键盘弹出时机：ActivityResume 200ms
 */

public class FullWidthChatActivity extends BaseActivity {
    private View inputBlock;
    private View divider;
    public EditText inputEditText;
    public View sendButton;
    private String inputContent;

    public boolean keyboardShown;
    public boolean pendingHide = false;
    public boolean finishing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_live_chat_input;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra falls back to an empty string, so onContentReady can call length() on it
        // to place the cursor.
        if (getIntent() != null && getIntent().getStringExtra("input_content") != null) {
            inputContent = getIntent().getStringExtra("input_content");
        } else {
            inputContent = "";
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        final View rootView = getRootView();

        inputBlock = findViewById(R.id.live_input_block);
        divider = findViewById(R.id.live_divider);
        inputEditText = (EditText) findViewById(R.id.live_input);
        sendButton = findViewById(R.id.live_send);

        inputEditText.setText(inputContent);
        // Places the cursor at the end of the restored draft.
        inputEditText.setSelection(inputContent.length());
        if (TextUtils.isEmpty(inputEditText.getText())) {
            sendButton.setEnabled(false);
        }
        findViewById(R.id.live_blank).setOnClickListener(new BlankClickListener(this));

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, rootView));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));
        inputEditText.setOnKeyListener(new InputKeyListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means HideKeyboardEvent is handled
        // only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 延迟200ms弹出键盘
        inputEditText.postDelayed(new ShowKeyboardTask(this), 200);
    }

    @Subscribe
    public void onEvent(HideKeyboardEvent event) {
        // Clears any deferred hide request, since the keyboard is hidden right here.
        pendingHide = false;
        KeyboardUtils.hideKeyboard(getActivity(), inputEditText);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void setResultAndFinish(boolean ok) {
        finishing = true;
        final Intent intent = new Intent();
        // The current text is returned whether the result is OK or canceled, so the caller
        // receives the draft in both cases.
        intent.putExtra("input_content", getInputText());
        if (ok) {
            finishWithResult(RESULT_OK, intent);
        } else {
            finishWithResult(RESULT_CANCELED, intent);
        }
        // Applies the custom enter and exit animations to this finish.
        overridePendingTransition(R.anim.live_full_width_chat_in, R.anim.live_full_width_chat_out);
    }

    private String getInputText() {
        // Returns an empty string instead of null when the view or its text is absent.
        return inputEditText != null && inputEditText.getText() != null ? inputEditText.getText().toString() : "";
    }

    public static class HideKeyboardEvent {
    }
}
