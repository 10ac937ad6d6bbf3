/*
 * Tracks the live-room state that arrives as events (membership, room info and teacher info) and
 * turns it, together with the started flag, into one VideoStatus. It then opens or closes the
 * player to match that status and shows it on the view. updateInfo stores each event and
 * recomputes unless paused, and resume recomputes so that events stored during a pause take
 * effect. start marks playback as begun, while stop and a switch clear that mark. The view and
 * player begin as ViewFactory instances and can be replaced through bindView and setPlayer.
 */
package com.vallenix.tutor.live.small;

import android.view.View;

import unnamed.MvpContract;
import unnamed.ViewFactory;
import unnamed.VideoPlayer;
import unnamed.LiveEvent;
import unnamed.Membership;
import unnamed.RoomInfo;
import unnamed.TeacherInfo;

public class VideoModule {

    /**
     * Starts as a factory-created instance so updateStatus can call it before bindView; resetView
     * puts such an instance back.
     */
    private VideoView videoView = ViewFactory.create(VideoView.class);
    private VideoPlayer player = ViewFactory.create(VideoPlayer.class);

    private RoomInfo roomInfo;
    private Membership membership;
    private TeacherInfo teacherInfo;

    /**
     * While true, updateInfo only stores events, and resume applies them.
     */
    private boolean suspended;
    /**
     * Once the teacher's camera is open, this flag alone separates LOADING from PLAYING. It is set
     * by start and cleared by stop, by onSwitched(true) and by any status other than LOADING or
     * PLAYING.
     */
    private boolean started = false;

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }

    public void updateInfo(LiveEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getEventType()) {
            case MEMBERSHIP:
                membership = (Membership) event;
                break;
            case ROOM_INFO:
                roomInfo = (RoomInfo) event;
                break;
            case TEACHER_INFO:
                teacherInfo = (TeacherInfo) event;
                break;
            // Unrecognised event types are ignored without recomputing the status.
            default:
                return;
        }
        if (!suspended) {
            updateStatus();
        }
    }

    private void updateStatus() {
        //状态检查
        VideoStatus status;
        // Checks run in order. With no membership the teacher counts as absent. If the teacher is
        // in the room, the code checks teacher info, then camera presence, then camera open, then
        // started. For example, an open camera with started false gives LOADING.
        if (membership == null) {
            status = VideoStatus.TEACHER_ABSENCE;
        } else if (membership.isTeacherInRoom()) {
            if (teacherInfo == null) {
                status = VideoStatus.LOADING;
            } else if (!teacherInfo.hasCamera()) {
                status = VideoStatus.NO_CAMERA;
            } else if (!teacherInfo.isCameraOpen()) {
                status = VideoStatus.CAMERA_CLOSE;
            } else if (!started) {
                status = VideoStatus.LOADING;
            } else {
                status = VideoStatus.PLAYING;
            }
        } else {
            if (roomInfo == null)  {
                status = VideoStatus.TEACHER_ABSENCE;
            } else if (roomInfo.getTeacherLeaveTime() > 0) {
                status = VideoStatus.TEACHER_LEAVED;
            } else {
                status = VideoStatus.TEACHER_ABSENCE;
            }
        }


        if (status == VideoStatus.LOADING || status == VideoStatus.PLAYING) {
            // Only LOADING opens the player, and only when it is closed, so repeated updates do
            // not reopen it. PLAYING leaves the player as it is.
            if (status == VideoStatus.LOADING && !player.isVideoOpen()) {
                player.openVideo(videoView.getVideoView());
            }
        } else {
            if (player.isVideoOpen()) {
                player.closeVideo();
            }
            // After the camera closes and reopens, the status stays LOADING until start is called
            // again.
            started = false;
        }
        videoView.showStatus(status);
    }

    public void start() {
        started = true;
        updateStatus();
    }

    /**
     * Resetting started drops the status back to LOADING and opens the player if it is closed,
     * awaiting start for the new video.
     */
    public void onSwitched(boolean start) {
        if (start) { //需要开启新video
            started = false;
            updateStatus();
        }
    }

    /**
     * Closes the player but does not refresh the shown status.
     */
    public void stop() {
        if (player.isVideoOpen()) {
            player.closeVideo();
        }
        started = false;
    }

    public void pause() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
        updateStatus();
    }

    public void bindView(MvpContract.ViewContract view) {
        videoView = (VideoView) view;
    }

    public void resetView() {
        videoView = ViewFactory.create(VideoView.class);
    }

    /**
     * Each status carries the text shown for it, which toString also returns. PLAYING has empty
     * text, and NO_CAMERA and CAMERA_CLOSE share the same text.
     */
    public enum VideoStatus {
        LOADING("视频加载中"),
        PLAYING(""),
        TEACHER_ABSENCE("老师还没来"),
        TEACHER_LEAVED("老师已离开"),
        NO_CAMERA("老师未开启视频"),
        CAMERA_CLOSE("老师未开启视频");

        private String message;
        VideoStatus(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    public interface VideoView extends MvpContract.ViewContract {
        View getVideoView();
        void showStatus(VideoStatus status);
    }
}
