package unnamed;

/**
 * Posted on the event bus when a screen closes with changes, so that course lists scroll back to
 * the top and reload.
 */
public class RefreshEvent {
}
