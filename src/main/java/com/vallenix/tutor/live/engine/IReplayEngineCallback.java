/*
 * Adds replay events to the base engine callback, with its own Message.what codes from 3000 to
 * 3006 for user data batches, media sync, media info, loading status, and simulated room start and
 * finish.
 */
package com.vallenix.tutor.live.engine;

public interface IReplayEngineCallback extends IBaseEngineCallback
{
    final int CALLBACK_ON_USER_DATA_ARRAY = 3000;
    final int CALLBACK_ON_SYNC_MEDIA = 3001;
    final int CALLBACK_ON_SROOM_START = 3002;
    final int CALLBACK_ON_SROOM_FINISHED = 3003;
    final int CALLBACK_ON_REPLAY_LOADING_STATUS = 3004;
    final int CALLBACK_ON_MEDIA_INFO = 3005;
    final int CALLBACK_ON_VIDEO_LOADING_STATUS = 3006;
    /**
     * Delivers several user data payloads at once, one byte array each.
     */
    public void onUserDataArray(byte[][] data);

    public void onSyncMedia();
    public void onMediaInfo(MediaInfo info);
    public void onVideoLoadingStatus(int loadingStatus);
    public void onSimulatedRoomStart(byte[] data);
    public void onSimulatedRoomFinished();
    public void onReplayLoadingStatus(boolean finished);
}
