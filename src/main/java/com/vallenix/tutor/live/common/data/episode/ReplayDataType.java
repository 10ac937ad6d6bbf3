/*
 * Names the replay data streams, each with one key for local storage and one for URLs. The five
 * chunk streams each get a chunk group in EpisodeReplayInfo, and MEDIA_INFO does not.
 */
package com.vallenix.tutor.live.common.data.episode;

public enum ReplayDataType {
    MEDIA_INFO("replay_media_info", "media_info"),
    VIDEO_RTP("replay_video_rtp_chunk", "video-rtp-chunks"),
    VIDEO_RTCP("replay_video_rtcp_chunk", "video-rtcp-chunks"),
    AUDIO_RTP("replay_audio_rtp_chunk", "audio-rtp-chunks"),
    AUDIO_RTCP("replay_audio_rtcp_chunk", "audio-rtcp-chunks"),
    USER_DATA("replay_cmd_chunk", "user-data-chunks");

    private String localKey;
    private String urlKey;

    ReplayDataType(String lkey, String ukey) {
        this.localKey = lkey;
        this.urlKey = ukey;
    }

    public String getUrlKey() {
        return urlKey;
    }

    /**
     * Returns null for an unknown or null key instead of throwing.
     */
    public static ReplayDataType fromLocalKey(String lkey) {
        for (ReplayDataType dt : values()) {
            if (dt.localKey.equals(lkey)) {
                return dt;
            }
        }
        return null;
    }
}
