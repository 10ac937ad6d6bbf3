/*
 * Log storage kept in a KeyValueDb named "debugFrogDatabase", version 1, under the given context.
 */
package unnamed;

import android.content.Context;

/**
 * 调试LOG存储
 */
public class DebugFrogDatabase extends DefaultLogStorage {
    public DebugFrogDatabase(Context context) {
        super(context, new KeyValueDb(context, "debugFrogDatabase", 1));
    }
}
