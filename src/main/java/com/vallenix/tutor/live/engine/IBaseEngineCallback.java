/*
 * Receiver for native engine events. The CALLBACK_ON constants are Message.what codes, which
 * BaseLiveController.dispatchMessage maps back to LiveCallback methods.
 */
package com.vallenix.tutor.live.engine;

import android.os.Handler;

public interface IBaseEngineCallback
{
    final int CALLBACK_ON_USER_DATA = 1000;
    final int CALLBACK_ON_ERROR = 1001;
    final int CALLBACK_ON_VIDEO_KEYFRAME = 1002;
    final int CALLBACK_ON_ENGINE_TRACE = 1003;
    final int CALLBACK_ON_BELL_PLAY_ENDED = 1004;
    final int CALLBACK_ON_AV_SERVICE_STATUS_CHANGED = 1005;

    /**
     * Sets the Handler that events are posted to, which moves delivery onto that handler's thread.
     */
    public void setHandler(Handler m);

    public void onUserData(byte[] bytes);

    public void onError(int ret, int kickReason);

    public void onEngineTrace(String trace, int level);

    public void onBellPlayEnded(int bellsId);

    public void onVideoKeyframeReceived(int userId, int type);

    public void onAVServiceStatusChanged(int audioVideoType, int serviceId, int status);
}
