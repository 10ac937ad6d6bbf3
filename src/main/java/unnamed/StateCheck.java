/*
 * Single-method contract through which an implementer reports whether it is ready.
 */
package unnamed;

public interface StateCheck {

    boolean isReady();

}
