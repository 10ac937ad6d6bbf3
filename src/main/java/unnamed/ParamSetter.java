package unnamed;

/**
 * Adds parameters to the next event and logs events; each call returns the setter for chaining.
 */
public interface ParamSetter {

	ParamSetter addEvent(String event);

	ParamSetter put(String key, Object value);
}
