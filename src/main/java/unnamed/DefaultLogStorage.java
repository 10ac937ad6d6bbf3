/*
 * Adapts a KeyValueDb to the KeyValueStore interface. Every method is synchronized on the
 * instance, so a load that also removes what it read runs as one step with respect to other calls
 * on the same object.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultLogStorage implements KeyValueStore {
    private KeyValueDb database;

    public DefaultLogStorage(Context context) {
        this(context, new KeyValueDb(context));
    }

    /**
     * The context argument is not stored; only the database is kept.
     */
    public DefaultLogStorage(Context context, KeyValueDb database) {
        this.database = database;
    }

    @Override
    public synchronized void put(String key, String value) {
        database.insert(key, value);
    }

    @Override
    public synchronized List<Pair<String, String>> load(int limit, boolean remove) {
        List<Pair<String, String>> result = database.queryLatest(limit);
        // The first element of each returned pair is taken as its id; with remove set, those rows
        // are deleted inside the same locked call, so the caller gets them and they leave the
        // store together.
        if (remove) {
            Set<String> ids = new HashSet<>();
            for (Pair<String, String> pair : result) {
                ids.add(pair.first);
            }
            remove(ids);
        }
        return result;
    }

    @Override
    public synchronized void remove(Collection<String> ids) {
        database.delete(ids);
    }

    @Override
    public synchronized int count() {
        return database.count();
    }
}
