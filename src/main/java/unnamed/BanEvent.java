package unnamed;

/**
 * A ban as the chat's input state reads it: whom it targets.
 */
public interface BanEvent extends LiveEvent {
    int getTargetUserId();
}
