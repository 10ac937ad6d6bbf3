/*
 * Sends key/value records and returns the keys of those it delivered.
 */
package unnamed;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface Poster {

    public Collection<String> post(List<Pair<String, String>> records);
}
