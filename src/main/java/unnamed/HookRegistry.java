/*
 * Keeps a single static Hook, replaced by each setHook call; Hook declares no methods.
 */
package unnamed;

/**
 * hook
 */
public class HookRegistry {

    /**
     * hook
     */
    public interface Hook {

    }

    private static Hook hook;

    public static void setHook(Hook hook) {
        HookRegistry.hook = hook;
    }

}
