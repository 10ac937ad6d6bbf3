/*
 * Chooses which replay data types are downloaded and hands them, in order, to the replay info's
 * ChunkIterator, which walks the chunks of those types.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.episode.EpisodeReplayInfo;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;

import java.util.Iterator;

/**
 * A replay's chunks to download: its user data and audio, and its video too unless slim.
 */
public class ReplayChunkIterable implements Iterable<EpisodeReplayInfo.Chunk> {
    private final EpisodeReplayInfo info;
    private final boolean slim;

    public ReplayChunkIterable(EpisodeReplayInfo info, boolean slim) {
        this.info = info;
        this.slim = slim;
    }

    @Override
    public Iterator<EpisodeReplayInfo.Chunk> iterator() {
        // Slim drops only the two video types; user data and then audio come first in both arrays,
        // in the same order.
        ReplayDataType[] types = slim
                ? new ReplayDataType[]{ReplayDataType.USER_DATA, ReplayDataType.AUDIO_RTCP, ReplayDataType.AUDIO_RTP}
                : new ReplayDataType[]{ReplayDataType.USER_DATA, ReplayDataType.AUDIO_RTCP, ReplayDataType.AUDIO_RTP,
                        ReplayDataType.VIDEO_RTCP, ReplayDataType.VIDEO_RTP};
        // A new iterator is built on each call, so the iterable can be walked more than once.
        return info.new ChunkIterator(types, this);
    }
}
