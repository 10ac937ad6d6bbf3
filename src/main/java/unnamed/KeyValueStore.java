/*
 * Key-based store of string records: put, load up to count with optional removal, remove by keys,
 * count.
 */
package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface KeyValueStore {

    public void put(String key, String value);

    public List<Pair<String, String>> load(int count, boolean remove);

    public void remove(Collection<String> keys);

    public int count();
}
