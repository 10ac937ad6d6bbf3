package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.util.Iterator;

/**
 * The chunks of the given types, which differ from the copy kept before.
 */
public class DirtyChunkIterable implements Iterable<EpisodeReplayInfo.Chunk> {
    private final EpisodeReplayInfo info;
    private final ReplayDataType[] types;

    public DirtyChunkIterable(EpisodeReplayInfo info, ReplayDataType[] types) {
        this.info = info;
        this.types = types;
    }

    @Override
    public Iterator<EpisodeReplayInfo.Chunk> iterator() {
        return info.new ChunkIterator(types, null);
    }
}
