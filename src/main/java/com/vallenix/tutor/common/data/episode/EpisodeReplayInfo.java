/*
 * Extends the replay record with media info, a duration, resource ids and five chunk counts: one
 * for user data and four split by audio or video and by Rtp or Rtcp. Each field has a plain getter
 * and setter with no checks. The id inherited from BaseReplayData ties the record to its episode.
 */
package com.vallenix.tutor.common.data.episode;

public class EpisodeReplayInfo extends BaseReplayData {

    private String mediaInfo;
    private long durationMs;
    private String[] resourceIds;
    private int userDataChunkCount;
    private int audioRtpChunkCount;
    private int audioRtcpChunkCount;
    private int videoRtpChunkCount;
    private int videoRtcpChunkCount;

    public String getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(String mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this record
     * too; setResourceIds likewise keeps the caller's array rather than a copy.
     */
    public String[] getResourceIds() {
        return resourceIds;
    }

    public void setResourceIds(String[] resourceIds) {
        this.resourceIds = resourceIds;
    }

    public int getUserDataChunkCount() {
        return userDataChunkCount;
    }

    public void setUserDataChunkCount(int userDataChunkCount) {
        this.userDataChunkCount = userDataChunkCount;
    }

    public int getAudioRtpChunkCount() {
        return audioRtpChunkCount;
    }

    public void setAudioRtpChunkCount(int audioRtpChunkCount) {
        this.audioRtpChunkCount = audioRtpChunkCount;
    }

    public int getAudioRtcpChunkCount() {
        return audioRtcpChunkCount;
    }

    public void setAudioRtcpChunkCount(int audioRtcpChunkCount) {
        this.audioRtcpChunkCount = audioRtcpChunkCount;
    }

    public int getVideoRtpChunkCount() {
        return videoRtpChunkCount;
    }

    public void setVideoRtpChunkCount(int videoRtpChunkCount) {
        this.videoRtpChunkCount = videoRtpChunkCount;
    }

    public int getVideoRtcpChunkCount() {
        return videoRtcpChunkCount;
    }

    public void setVideoRtcpChunkCount(int videoRtcpChunkCount) {
        this.videoRtcpChunkCount = videoRtcpChunkCount;
    }
}
