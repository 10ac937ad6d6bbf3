/*
 * String helpers for emptiness tests, joining, random text and links. linkify finds URL-like text
 * with a regular expression and wraps it in HTML anchors. replaceUrlSpans turns the URL spans of
 * styled text into click spans that report the URL to an OnUrlClickListener. Random strings draw
 * from a shared character table and a shared java.util.Random instance.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * The table holds 72 characters and lists the ten digits twice, so each digit is drawn with
     * probability 2/72 and each letter with 1/72.
     */
    private static char[] chars = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static Random random = new Random();
    /**
     * The lookbehind skips text right after href= or src=, quoted or not, so existing links are
     * not wrapped again.
     */
    private static final Pattern urlPattern = Pattern
            .compile("(?<!(href|src)=(\"|\'|))((http|https)(://))?([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*)(\\.([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*))*((:\\d+)?)(/([a-zA-Z_0-9]+(-[a-zA-Z_0-9]+)*))*(\\.?([a-zA-Z_0-9])*)(\\?)?((([a-zA-Z_0-9]*%)*([a-zA-Z_0-9]*\\?)*([a-zA-Z_0-9]*:)*([a-zA-Z_0-9]*\\+)*([a-zA-Z_0-9]*\\.)*([a-zA-Z_0-9]*&)*([a-zA-Z_0-9]*;)*([a-zA-Z_0-9]*-)*([a-zA-Z_0-9]*=)*([a-zA-Z_0-9]*%)*([a-zA-Z_0-9]*\\?)*([a-zA-Z_0-9]*:)*([a-zA-Z_0-9]*\\+)*([a-zA-Z_0-9]*\\.)*([a-zA-Z_0-9]*&)*([a-zA-Z_0-9]*-)*([a-zA-Z_0-9]*=)*)*([a-zA-Z_0-9]*)*)",
                    Pattern.CASE_INSENSITIVE);

    public static boolean isEmpty(String text) {
        boolean empty = text == null || text.length() == 0 ? true : false;
        return empty;
    }

    public static boolean isNotEmpty(String text) {
        boolean notEmpty = !StringUtils.isEmpty(text);
        return notEmpty;
    }

    public static String nullToEmpty(String text) {
        if (text == null) {
            text = "";
        }
        return text;
    }

    /**
     * Returns true for null, for empty text, and for text made only of Character.isWhitespace
     * characters such as " \t\n". The first other character returns false.
     */
    public static boolean isBlank(String text) {
        if (text != null) {
            int length = text.length();
            if (length != 0) {
                int i;
                for (i = 0; i < length; ++i) {
                    if (!Character.isWhitespace(text.charAt(i))) {
                        return false;
                    }
                }

                return true;
            }
        }

        return true;
    }

    /**
     * Joins the items' string forms, e.g. join([3, 7], ",") gives "3,7".
     */
    public static String join(java.util.Collection<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            // This tests the builder rather than the index, so leading items that print as empty
            // get no separator. With ",", ["", "a"] gives "a" but ["a", ""] gives "a,", and null
            // items print as "null".
            if (builder.length() != 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static String join(int[] items, String separator) {
        StringBuilder builder = new StringBuilder();
        // Separators go between items by index, and an empty array gives "".
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items[i]);
        }
        return builder.toString();
    }

    /**
     * Null and empty parts are skipped, so join("-", "a", "", null, "b") gives "a-b". A null
     * separator or a null parts array gives "".
     */
    public static String join(String separator, String... parts) {
        String result = "";
        if (separator != null && parts != null) {
            StringBuilder builder = new StringBuilder();
            int i;
            for (i = 0; i < parts.length; ++i) {
                String part = parts[i];
                if (!StringUtils.isEmpty(part)) {
                    if (builder.length() != 0) {
                        builder.append(separator);
                    }

                    builder.append(part);
                }
            }

            result = builder.toString();
        }

        return result;
    }

    public static String randomString(int length) {
        // Lengths below 1 give null, not "".
        if (length < 1) {
            return null;
        }

        char[] result = new char[length];
        int i;
        for (i = 0; i < result.length; ++i) {
            result[i] = chars[StringUtils.random.nextInt(chars.length)];
        }

        return new String(result);
    }

    // Wraps bare URLs in HTML anchor tags, adding "http://" when no scheme is given.
    public static String linkify(String text) {
        Matcher matcher = StringUtils.urlPattern.matcher(text);
        StringBuffer buffer = new StringBuffer();
        int position = 0;
        while (matcher.find()) {
            // Text between matches is copied with substring rather than Matcher.appendReplacement,
            // so any '$' or '\' in it stays literal.
            buffer.append(text.substring(position, matcher.start()));
            String match = matcher.group();
            if (!match.contains(".") || match.startsWith(".") || match.endsWith(".")) {
                buffer.append(match);
            }
            else {
                buffer.append("<a href=\"");
                match = match.toLowerCase();
                if (!match.startsWith("http://") && !match.startsWith("https://")) {
                    buffer.append("http://");
                }

                buffer.append(matcher.group());
                buffer.append("\">");
                buffer.append(matcher.group());
                buffer.append("</a>");
            }

            position = matcher.end();
        }

        // This appends the tail after the last match, so text with no match comes back unchanged.
        buffer.append(text.substring(position));
        return buffer.toString();
    }

    /**
     * All spans, styles included, are dropped, and only URL spans come back as click spans over
     * the same ranges.
     */
    public static Spannable replaceUrlSpans(Spanned spanned, final OnUrlClickListener listener) {
        // Spans and their positions are read from the original spanned, because the builder's
        // spans are cleared before the new ones are set.
        URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        builder.clearSpans();
        int count = spans.length;
        int i;
        for (i = 0; i < count; ++i) {
            URLSpan span = spans[i];
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the click
            // span.
            builder.setSpan(new UrlClickSpan(span.getURL(), listener),
                    spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Returns the first argument that is neither null nor empty, and whitespace-only text counts
     * as non-empty. With no such value, or a null array, it gives "".
     */
    public static String firstNonEmpty(String... values) {
        if (values != null) {
            int i;
            for (i = 0; i < values.length; ++i) {
                String value = values[i];
                if (!StringUtils.isEmpty(value)) {
                    return value;
                }
            }

            return "";
        }

        return "";
    }

    /**
     * Carries the URL of the replaced span and hands it to the listener on click; with a null
     * listener, clicks do nothing. ClickableSpan's default drawing still underlines the text.
     */
    static class UrlClickSpan extends ClickableSpan {
        private OnUrlClickListener listener;
        private String url;

        UrlClickSpan(String url, OnUrlClickListener listener) {
            super();
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (this.listener != null) {
                this.listener.onUrlClick(this.url);
            }

        }
    }

    public static interface OnUrlClickListener {
        void onUrlClick(String url);
    }

}
