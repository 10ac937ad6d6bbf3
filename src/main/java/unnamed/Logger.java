/*
 * Wraps android.util.Log with a tag taken from a class, from a string, or from an object's class,
 * and checks an enabled flag before each write. Every write first logs a dashed separator line at
 * warn level. Varargs messages are joined into one string with nothing between the items. The
 * error overloads end in two paths: errorWithTrace for message lists and error(String, Throwable)
 * for exceptions.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    /**
     * Shared instance, tagged with this class's simple name.
     */
    public static Logger log = of(Logger.class);

    private String tag;
    private boolean enabled = true;

    public static Logger of(Object tag) {
        return new Logger(tag);
    }

    private Logger(Object tag) {
        this.tag = getTag(tag);
    }

    public void debug(Object... message) {
        if (enabled) {
            printSeparator();
            Log.d(tag, buildMessage(message));
        }
    }

    public void log(Object... message) {
        info(message);
    }

    public void info(Object... message) {
        if (enabled) {
            printSeparator();
            Log.i(tag, buildMessage(message));
        }
    }

    public void warn(Object... message) {
        if (enabled) {
            printSeparator();
            Log.w(tag, buildMessage(message));
        }
    }

    /** An error event with its key and value pairs. */
    public void error(String event, Object... values) {
        // The event goes first and the values follow in order, so error("pay", "id=", 7) logs
        // "payid=7"; a Throwable as the only extra argument selects error(String, Throwable)
        // instead.
        Object[] message = new Object[values.length + 1];
        message[0] = event;
        System.arraycopy(values, 0, message, 1, values.length);
        errorWithTrace(message);
    }

    public void logEvent(Object... message) {
        info(message);
    }

    public void error(String msg, Throwable e) {
        if (e != null) {
            StringWriter out = new StringWriter();
            e.printStackTrace(new PrintWriter(out));
        }
        if (enabled) {
            printSeparator();
            Log.e(tag, msg, e);
        }
    }

    public void error(Throwable e) {
        error("", e);
    }

    public void error(String msg) {
        error(msg, (Throwable) null);
    }

    public void logException(Throwable e) {
        error(e);
    }

    public void errorWithTrace(Object... messages) {
        if (enabled) {
            printSeparator();
            Log.e(tag, buildMessage(messages));
            for (Object item : messages) {
                // Only Exception items get a stack trace, and it is printed to standard error
                // rather than under the tag.
                if (item instanceof Exception) {
                    ((Exception) item).printStackTrace();
                }
            }
        }
    }

    private void printSeparator() {
        Log.w(tag, "----------------------------------");
    }

    @SuppressWarnings("rawtypes")
    private String getTag(Object t) {
        if (t instanceof Class) {
            return ((Class) t).getSimpleName();
        } else if (t instanceof CharSequence) {
            return (String) t;
        } else {
            // Any other object falls back to its class, so passing this yields the class's simple
            // name.
            return getTag(t.getClass());
        }
    }

    private String buildMessage(Object[] message) {
        String msg = "";
        if (message == null || message.length == 0) {
            return msg;
        }
        StringBuffer sb = new StringBuffer();
        for (Object m : message) {
            // String.valueOf turns null items into the text "null".
            sb.append(String.valueOf(m));
        }
        return sb.toString();
    }

}
