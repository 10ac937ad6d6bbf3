package unnamed;

import android.database.Cursor;

public class CursorUtils {

    /**
     * Null cursors are ignored, and failures while closing are swallowed.
     */
    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
