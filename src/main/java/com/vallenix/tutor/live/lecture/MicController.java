/*
 * Shows the mic block whenever mic userdata arrives and the controller is not stopped, and hides
 * it when the presenter clears the mic state. When an event logger is set, it tracks mic userdata
 * (with its type id) and permission grants, both with the episode id.
 */
package com.vallenix.tutor.live.lecture;

import android.view.View;

import com.zensazo.tutor.teacher.R;

import unnamed.EventLogger;
import unnamed.UserData;

/**
 * The lecture room's mic block, for rooms whose mic is run by mic userdata: shown while someone
 * is on the mic, hidden when the mic state is cleared.
 */
public class MicController implements LecturePresenter.MicListener {
    private final View micBlock;
    private final LecturePresenter presenter;
    private EventLogger eventLogger;
    private boolean stopped;

    public MicController(View rootView, LecturePresenter presenter, LectureRoomActivity activity) {
        // findViewById gives null when the layout has no such block, so every handler checks for
        // null.
        this.micBlock = rootView.findViewById(R.id.live_mic_block);
        this.presenter = presenter;
    }

    public void setEventTracker(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public void onMicUserData(UserData userData) {
        // After stop, mic userdata no longer shows the block or tracks anything, but
        // onMicStateCleared still hides it.
        if (stopped || micBlock == null) {
            return;
        }
        micBlock.setVisibility(View.VISIBLE);
        if (eventLogger != null) {
            eventLogger.addParam("episodeId", presenter.getEpisodeId()).addParam("type", userData.getTypeId()).track("micState");
        }
    }

    @Override
    public void onMicStateCleared() {
        if (micBlock != null) {
            micBlock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMicPermissionGranted() {
        if (eventLogger != null) {
            eventLogger.addParam("episodeId", presenter.getEpisodeId()).track("micGranted");
        }
    }

    public void stop() {
        stopped = true;
    }
}
