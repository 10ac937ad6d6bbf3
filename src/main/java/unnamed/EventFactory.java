/*
 * Creates a log record for a step, then takes it back once filled.
 */
package unnamed;

public interface EventFactory {

	public LogRecord create(String step);
	public void submit(LogRecord event);
}
