/*
 * An EditText that switches off long-press, text suggestions and the editor's insertion handle,
 * and gives its selection action mode an EditTextActionCallback built around this view. All three
 * constructors end in setupEditor, so each way of creating the view gets the same setup. The
 * insertion handle is switched off again on every touch-down, before the platform's own touch
 * handling runs.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import unnamed.EditTextActionCallback;

public class NoCopyPastEditText extends EditText {
    public NoCopyPastEditText(Context context) {
        super(context);
        setupEditor();
    }

    public NoCopyPastEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEditor();
    }

    public NoCopyPastEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupEditor();
    }

    private void setupEditor() {
        // With long-click off, a long press cannot open the selection and copy flow.
        setLongClickable(false);
        // 拦截ActionMode
        setCustomSelectionActionModeCallback(new EditTextActionCallback(this));
    }

    @Override
    public boolean isSuggestionsEnabled() {
        // TextView's own suggestion code calls this method, so returning false turns suggestions
        // off whatever the input type flags say.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This runs before super.onTouchEvent, so the flag is already false when the editor
            // handles this tap.
            disableInsertionHandle();
        }
        return super.onTouchEvent(event);
    }

    // Turns off the editor's insertion handle through reflection
    private void disableInsertionHandle() {
        // Reads TextView's private mEditor, then sets Editor's private mInsertionControllerEnabled
        // on it. Any failure, such as a missing field, denied access or a null editor, is
        // swallowed and leaves the handle as it was.
        try {
            Field field_Editor = TextView.class.getDeclaredField("mEditor");
            field_Editor.setAccessible(true);
            Object editor = field_Editor.get(this);

            Field field_mInsertionControllerEnabled = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
            field_mInsertionControllerEnabled.setAccessible(true);

            field_mInsertionControllerEnabled.set(editor, false);
        } catch (Exception e) {
        }
    }


}
