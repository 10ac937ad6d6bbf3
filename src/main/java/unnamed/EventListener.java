/*
 * Callback that receives a log record to handle.
 */
package unnamed;

public interface EventListener {

    public void handle(LogRecord record);
}
