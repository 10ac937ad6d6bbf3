package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

/**
 * Helper for accessing features in DragAndDropPermissions
 */
public final class DragPermissionsCompat {

    /**
     * Held as Object so the field type does not name a class that exists only from API 24.
     */
    private Object permissions;

    private DragPermissionsCompat(Object permissions) {
        this.permissions = permissions;
    }

    /**
     * Revoke the permission grant explicitly.
     */
    public void release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((DragAndDropPermissions) permissions).release();
        }
    }

    /**
     * Request permissions to the content provider offering data with this
     * drag and drop operation. Only available on API 24 and above.
     *
     * @param activity The activity for which permissions are requested.
     * @param dragEvent the drag event
     * @return a DragPermissionsCompat wrapping the granted permissions,
     * or null if none were granted or the platform does not support it.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static DragPermissionsCompat request(Activity activity, DragEvent dragEvent) {
        // requestDragAndDropPermissions exists only from API 24, so older platforms skip the call
        // and get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DragAndDropPermissions dragAndDropPermissions = activity.requestDragAndDropPermissions(dragEvent);
            // The platform can also return null, which gives the same null result as an old
            // platform.
            if (dragAndDropPermissions != null) {
                return new DragPermissionsCompat(dragAndDropPermissions);
            }
        }
        return null;
    }
}
