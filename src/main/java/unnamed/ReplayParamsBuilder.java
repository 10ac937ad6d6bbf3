package unnamed;

import com.vallenix.tutor.live.common.data.course.Episode;

/**
 * The parameters of one replay: which episode, and whether its data is read from the offline
 * download rather than fetched.
 */
public class ReplayParamsBuilder {

    public static ReplayParams build(Episode episode, boolean offline) {
        return new ReplayParams(episode == null ? 0 : episode.id, offline);
    }

    public static class ReplayParams {
        public final int episodeId;
        public final boolean offline;

        ReplayParams(int episodeId, boolean offline) {
            this.episodeId = episodeId;
            this.offline = offline;
        }
    }
}
