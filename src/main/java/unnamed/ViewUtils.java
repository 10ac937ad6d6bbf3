/*
 * Static view helpers for finding children by id and setting text or click listeners on them, and
 * for visibility changes with optional fades. Recursive helpers enable views or set listeners over
 * a view tree. A shared watcher reports whether a group of text fields are all filled. Most
 * helpers ignore null views, but the two-argument setText throws instead.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    /**
     * Fade length in milliseconds used by show(v, animation), hide and invisible.
     */
    private static long defaultDuration = 200;

    /**
     * A view is usable while it exists and still has its context.
     */
    public static boolean isValid(View v) {
        return v != null && v.getContext() != null;
    }

    /**
     * Find the view, and set on click listener.
     *
     * @param rootView
     * @param id
     * @param listener
     */
    public static View setClickListener(View rootView, int id, View.OnClickListener listener) {
        if (rootView != null) {
            View v = findView(rootView, id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
            // Returns the found view, or null when it is missing or the root is null.
            return v;
        }

        return null;
    }

    /**
     * Find views, and set on click listeners.
     *
     * @param rootView
     * @param ids
     * @param listener
     */
    public static void setClickListeners(View rootView, int[] ids, View.OnClickListener listener) {
        if (rootView == null || ids == null) {
            return;
        }
        // Missing ids are skipped without stopping the loop.
        for (int id : ids) {
            View v = findView(rootView, id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * Find the TextView, and update text.
     *
     * @param rootView
     * @param text
     */
    public static TextView setText(View rootView, int id, CharSequence text) {
        View container = findView(rootView, id);
        // Null text leaves the view unchanged and returns null, just as a missing or non-TextView
        // target does; ViewBinder relies on this null to skip coloring.
        if (container != null && container instanceof TextView && text != null) {
            TextView textView = (TextView) container;
            textView.setText(text);
            // Only an EditText is affected: its cursor goes after the new last character, so
            // typing continues at the end.
            setCursorToTextEnd(textView);
            return textView;
        }

        return null;
    }

    private static View findView(View rootView, int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Update the text of the given TextView.
     *
     * @param v
     */
    public static TextView setText(View v, CharSequence text) {
        if (v != null && (v instanceof TextView)) {
            TextView tv = (TextView) v;
            tv.setText(text);
            setCursorToTextEnd(tv);
            return tv;
        } else {
            // ViewBinder's static setText comes here, so a wrong view there fails loudly instead
            // of being ignored.
            throw new IllegalArgumentException();
        }
    }

    /**
     * Show the view.
     *
     * @param v
     * @param animation
     */
    public static View show(View v, boolean animation, long durationMillis) {
        if (v != null) {
            // Visibility changes at once; the alpha animation, 0 to 1 over durationMillis, only
            // affects drawing.
            v.setVisibility(View.VISIBLE);
            if (animation) {
                Animation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(durationMillis);
                v.startAnimation(alphaAnimation);
            }
        }

        return v;
    }

    public static View show(View v, boolean animation) {
        return show(v, animation, defaultDuration);
    }

    public static View hide(View v, boolean animation) {
        if (v != null) {
            // GONE takes effect immediately and removes the view from layout.
            v.setVisibility(View.GONE);
            if (animation) {
                Animation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(defaultDuration);
                v.startAnimation(alphaAnimation);
            }
        }

        return v;
    }

    /**
     * Marks the view (and so its state-dependent background) as a correct or a wrong answer.
     */
    public static void markCorrect(View v, boolean correct) {
        if (v != null) {
            v.setSelected(correct);
        }
    }

    public static View invisible(View v, boolean animation) {
        if (v != null) {
            // Unlike hide, INVISIBLE keeps the view's space in the layout.
            v.setVisibility(View.INVISIBLE);
            if (animation) {
                Animation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(defaultDuration);
                v.startAnimation(alphaAnimation);
            }
        }

        return v;
    }


    /**
     * Update the background resource of the view.
     *
     * @param v
     * @param resId
     */
    public static void setBackgroundResource(View v, int resId) {
        if (v != null) {
            v.setBackgroundResource(resId);
        }
    }

    /**
     * Update the selected state of the view
     *
     * @param v
     * @param selected
     */
    public static void setSelected(View v, boolean selected) {
        if (v != null) {
            v.setSelected(selected);
        }
    }

    /**
     * Set {@link android.view.View.OnClickListener} on all views with an id in the hierarchy include root and any children.
     */
    public static void setClickListenerRecursive(View root, View.OnClickListener listener) {
        if (root != null) {
            // Views without an id get no listener, but their children are still visited, so ids
            // nested inside groups without an id are reached.
            if (root.getId() != View.NO_ID) {
                root.setOnClickListener(listener);
            }
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setClickListenerRecursive(vg.getChildAt(i), listener);
                }
            }
        }
    }

    public static void watchTextFilled(final OnTextFilledListener listener,
                                       final TextView... textViews) {
        TextWatcher filledWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed over all watched views on every edit. Example: fields holding a and
                // nothing give false; both non-empty give true.
                boolean filled = true;
                for (TextView tv : textViews) {
                    filled = filled && !TextUtils.isEmpty(tv.getText());
                }

                // Fires after every change, even when the result is unchanged, and never before
                // the first edit.
                if (listener != null) {
                    listener.onFilled(filled);
                }
            }
        };
        // One watcher is shared by all views; with no views nothing is attached and the listener
        // never fires.
        for (TextView textView : textViews) {
            textView.addTextChangedListener(filledWatcher);
        }
    }

    public static void setCursorToTextEnd(View input) {
        if (input instanceof EditText) {
            EditText editText = (EditText) input;
            Editable text = editText.getText();
            // A null Editable counts as length 0, so the selection goes to position 0.
            int length = text != null ? text.length() : 0;
            editText.setSelection(length);
        }
    }

    public static void setEnabledRecursive(View root, boolean enabled) {
        if (root != null) {
            // Unlike setClickListenerRecursive, every descendant is changed, with or without an
            // id.
            root.setEnabled(enabled);
            if (root instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) root;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setEnabledRecursive(vg.getChildAt(i), enabled);
                }
            }
        }
    }

    /**
     * Receives true only when every watched view has non-empty text.
     */
    public interface OnTextFilledListener {
        void onFilled(boolean textFilled);
    }
}
