/*
 * Input filter that strips every UTF-16 surrogate unit, which covers each character beyond the
 * basic plane, and every other-symbol character from typed or pasted text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other symbols outside the text planes out of an input.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                dropped = true;
            } else {
                kept.append(c);
            }
        }
        // Null tells the framework to accept the source unchanged. The builder is returned only
        // when something was dropped: for example, an a, an emoji's two surrogates and a b come
        // back as "ab".
        return dropped ? kept : null;
    }
}
