/*
 * Lets a for-each loop walk an episode's replay resource refs; each iterator call builds a fresh
 * ResourceIterator on the held info, passing null.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;

import java.util.Iterator;

/**
 * The resources (keynote files) that a replay shows.
 */
public class ReplayResourceIterable implements Iterable<EpisodeReplayInfo.ResourceRef> {
    private final EpisodeReplayInfo info;

    public ReplayResourceIterable(EpisodeReplayInfo info) {
        this.info = info;
    }

    @Override
    public Iterator<EpisodeReplayInfo.ResourceRef> iterator() {
        return info.new ResourceIterator(null);
    }
}
