/*
 * Owns the status preferences file; SessionManager.logout wipes it through clearStatus.
 */
package unnamed;

public class StatusStore {
    private static PrefsHelper getStatusStore() {
        return PrefsHelper.of("status");
    }

    public static void clearStatus() {
        getStatusStore().clear();
    }
}
