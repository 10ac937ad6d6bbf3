package unnamed;

/**
 * An unban as the chat's input state reads it: whom it targets.
 */
public interface UnbanEvent extends LiveEvent {
    int getTargetUserId();
}
