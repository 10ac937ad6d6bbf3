/*
 * Exposes a small-class room's episode, teacher name and keynote-loaded flag to its screen. The
 * nested RoomView is the screen side: it loads, reloads and sizes the keynote, switches between
 * room phases such as waiting, classroom, recess and class end, and receives live messages,
 * student and room events, volume changes and the exit request.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.small.userdata.LiveMessage;
import com.vallenix.tutor.live.keynote.KeynoteView;

/**
 * The room logic a small-class screen shows: its episode and teacher, and the keynote state.
 */
public interface RoomPresenter {

    Episode getEpisode();

    String getTeacherName();

    void setKeynoteLoaded(boolean loaded);

    /**
     * Callbacks the screen implements; the presenter reads its extras and context and drives the
     * keynote and phase views through them.
     */
    interface RoomView {
        Bundle getExtras();

        Context getContext();

        void loadKeynote(String url, int duration, KeynoteView.KeynoteLoadListener listener);

        void reloadKeynote(KeynoteView.KeynoteLoadListener listener);

        void setKeynoteSize(int width, int height);

        void showAlertDialog(int width, int height);

        void showTeacherAbsence();

        void showWaitStart(long countTime);

        void showClassroom();

        void showRecess(long countTime);

        void showTeacherLeave();

        void endClass();

        void clearStrokes();

        void onLiveMessage(LiveMessage liveMessage);

        void onStudentEvent(StudentEvent event);

        void onRoomEvent(RoomEvent event);

        void updateVolume(int volume);

        void exitRoom(String message, int resultCode, android.content.Intent data);
    }
}
