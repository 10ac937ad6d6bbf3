/*
 * Builds spanned text in which each appended piece gets a foreground colour span parsed from its
 * colour string. Every public method funnels through the private append. All the four-argument
 * variants produce text followed by subText.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds coloured text: each part is drawn in its own colour, given as "#rrggbb".
 */
public class TextStyler {

    public static Spanned colorize(String text, String color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, text, color);
        return sb;
    }

    /**
     * Returns text followed by subText, for example a count in red then " / 30" in grey.
     */
    public static Spanned buildColoredSpan(String text, String color, String subText, String subColor) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Example: ("12", "#ff0000", " / 30", "#999999") colours offsets 0 to 2 red and offsets 2
        // to 7 grey.
        append(sb, text, color);
        append(sb, subText, subColor);
        return sb;
    }

    public static Spanned colorize(String text, String color, String subText, String subColor) {
        return buildColoredSpan(text, color, subText, subColor);
    }

    public static Spanned style(String text, String color, String subText, String subColor) {
        return buildColoredSpan(text, color, subText, subColor);
    }

    public static Spanned styleText(String text, String color, String subText, String subColor) {
        return buildColoredSpan(text, color, subText, subColor);
    }

    private static void append(SpannableStringBuilder sb, String text, String color) {
        // Null or empty text adds nothing and its colour is never parsed, so a missing piece
        // simply drops out.
        if (text == null || text.length() == 0) {
            return;
        }
        int start = sb.length();
        sb.append(text);
        // The span covers only the text just added, and its exclusive ends keep text inserted
        // later at either edge uncoloured. Color.parseColor throws for a colour string it cannot
        // read.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
