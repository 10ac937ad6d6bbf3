/*
 * A text field with a live counter showing the current length over maxChars, with the length drawn
 * in a second color once it passes the limit. The limit is not enforced on input: isOverLimit
 * reports an overrun and getTrunText cuts the text back. Setters only store fields;
 * onAttachedToWindow posts a setup task that applies the filters, the line-break watcher, the
 * optional focus listener and the first counter text. Only the two-argument constructor inflates
 * the layout; with the one-argument constructor editText and countView stay null and the methods
 * fall back through their null checks.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.tutor.teacher.TutorApplication;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextStyler;
import unnamed.KeyboardUtils;

public class MyCountEditText extends RelativeLayout {
    private EditText editText;
    private TextView countView;
    /**
     * Defaults to 30; setMaxChars ignores zero and negative values.
     */
    private int maxChars;
    /**
     * Collected by addInputFilter and applied as one array when the posted setup runs.
     */
    private List<InputFilter> filters;
    private boolean allowMultipleLines;
    private boolean loseFocusHideKeyboard;
    /**
     * Kept so that setup running again after a reattach removes the previous watcher instead of
     * stacking a second one.
     */
    private TextWatcher lineWatcher;

    public MyCountEditText(Context context) {
        super(context, null);
        this.maxChars = 30;
        this.filters = new ArrayList<>(3);
        this.allowMultipleLines = false;
        this.loseFocusHideKeyboard = false;
    }

    public MyCountEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxChars = 30;
        this.filters = new ArrayList<>(3);
        this.allowMultipleLines = false;
        this.loseFocusHideKeyboard = false;
        LayoutInflater.from(context).inflate(R.layout.widget_count_edit_text, this, true);
        this.editText = (EditText) findViewById(R.id.edit_text);
        this.countView = (TextView) findViewById(R.id.edit_count);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupEditText();
    }

    public void setMaxChars(int maxChars) {
        if (maxChars > 0) {
            this.maxChars = maxChars;
        }
    }

    public void setHintText(String hint) {
        if (!(hint == null || hint.isEmpty() || this.editText == null)) {
            this.editText.setHint(hint);
        }
    }

    public void setInitText(String text) {
        // Null or empty text is ignored, so this cannot clear the field.
        if (!(text == null || text.isEmpty() || this.editText == null)) {
            this.editText.setText(text);
            this.editText.setSelection(text.length());
        }
    }

    public boolean isOverLimit() {
        int remainingChars = getRemainingChars();
        // For example, 32 characters with maxChars 30 leaves -2, so this returns true; exactly 30
        // returns false.
        return remainingChars < 0;
    }

    private String getText() {
        return this.editText != null ? this.editText.getText().toString() : "";
    }

    public String getTrunText() {
        String text = getText();
        // With maxChars 30 and 35 characters, the first 30 are returned; shorter text comes back
        // unchanged.
        if (text.length() > this.maxChars) {
            return text.substring(0, this.maxChars);
        }
        return text;
    }

    public void addInputFilter(InputFilter inputFilter) {
        if (inputFilter != null) {
            this.filters.add(inputFilter);
        }
    }

    public void setAllowMultipleLines(boolean allowMultipleLines) {
        this.allowMultipleLines = allowMultipleLines;
    }

    private void setupEditText() {
        // Posting defers setup until after the current message, so setters called in the same pass
        // as attachment are still seen.
        new Handler().post(new Runnable() {
            public void run() {
                if (MyCountEditText.this.editText != null) {
                    // setFilters replaces whatever filters the edit text had with this list;
                    // maxChars is not added as a length filter.
                    InputFilter[] inputFilterArr = new InputFilter[MyCountEditText.this.filters.size()];
                    MyCountEditText.this.filters.toArray(inputFilterArr);
                    MyCountEditText.this.editText.setFilters(inputFilterArr);
                    if (MyCountEditText.this.lineWatcher != null) {
                        MyCountEditText.this.editText.removeTextChangedListener(MyCountEditText.this.lineWatcher);
                    }
                    MyCountEditText.this.lineWatcher = new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (MyCountEditText.this.countView != null) {
                                MyCountEditText.this.countView.setText(MyCountEditText.this.getCountText());
                            }
                        }

                        public void afterTextChanged(Editable editable) {
                            // Strip line breaks unless multiple lines are allowed.
                            if (!MyCountEditText.this.allowMultipleLines) {
                                // Walks from the end toward the start, removing each newline;
                                // taking the minimum with the current length keeps the index valid
                                // after a removal. For a, newline, b: index 2 is kept, index 1 is
                                // removed to give ab, then index 0 is checked and the loop ends.
                                int length = editable.length();
                                while (length > 0) {
                                    if (editable.subSequence(length - 1, length).toString().equals("\n")) {
                                        editable.replace(length - 1, length, "");
                                    }
                                    length = Math.min(length - 1, editable.length());
                                }
                            }
                        }
                    };
                    MyCountEditText.this.editText.addTextChangedListener(MyCountEditText.this.lineWatcher);
                    // Read when the task runs, so setLoseFocusHideKeyboard must be called before
                    // attachment for the listener to be installed.
                    if (MyCountEditText.this.loseFocusHideKeyboard) {
                        MyCountEditText.this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (view.getId() == R.id.edit_text && !hasFocus) {
                                    KeyboardUtils.hide(TutorApplication.getInstance(), view);
                                }
                            }
                        });
                    }
                    // Sets the counter for text already present, since the watcher only updates it
                    // on later changes.
                    if (MyCountEditText.this.countView != null) {
                        MyCountEditText.this.countView.setText(MyCountEditText.this.getCountText());
                    }
                }
            }
        });
    }

    private Spanned getCountText() {
        // A length up to maxChars uses the first color and a longer one the second, while the " /
        // max" suffix always uses the first; for 32 characters and maxChars 30 this gives "32" in
        // the second color followed by " / 30".
        return TextStyler.style(Integer.toString(getEditTextLength()), getEditTextLength() <= this.maxChars ? "#BABABA" : "#FF0000", String.format(" / %d", Integer.valueOf(this.maxChars)), "#BABABA");
    }

    private int getEditTextLength() {
        return this.editText != null ? this.editText.getText().length() : 0;
    }

    /**
     * Goes negative once the text is longer than maxChars.
     */
    private int getRemainingChars() {
        return this.maxChars - getEditTextLength();
    }

    public int getMaxChars() {
        return this.maxChars;
    }

    public void clearFocus() {
        if (this.editText != null) {
            this.editText.clearFocus();
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        if (!(this.editText == null || textWatcher == null)) {
            this.editText.addTextChangedListener(textWatcher);
        }
    }

    public void setLoseFocusHideKeyboard(boolean loseFocusHideKeyboard) {
        this.loseFocusHideKeyboard = loseFocusHideKeyboard;
    }
}
