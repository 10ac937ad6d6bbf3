package com.vallenix.tutor.live.small;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.small.userdata.LiveMessage;
import com.vallenix.tutor.live.engine.small.userdata.Stage;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.keynote.KeynoteView;

import java.util.List;

import unnamed.KeynoteCacheHelper;
import unnamed.KeynoteInfo;
import unnamed.KeynoteNameBuilder;
import unnamed.LiveEvent;
import unnamed.Membership;
import unnamed.Page;
import unnamed.PageInsertEvent;
import unnamed.PageState;
import unnamed.ResUrl;
import unnamed.RoomEvent;
import unnamed.RoomInfo;
import unnamed.RoomPresenter;
import unnamed.StageActivation;
import unnamed.StudentEvent;
import unnamed.TeacherInfo;
import unnamed.ViewFactory;

/**
 * The small room's state, keynote pages, whiteboard and stages as the live room and its replay
 * show them: each room event feeds the SmallRoom, whose changes reach the room view. The keynote's
 * PDFs are fetched and turned into page images as the lecture room's are.
 */
public class SmallRoomEvents implements SmallRoom.RoomCallback, KeynoteView.KeynoteLoadListener,
        KeynoteDownloadManager.DownloadCallback {
    public final SmallRoom room = new SmallRoom(this);
    private RoomPresenter.RoomView view = ViewFactory.create(RoomPresenter.RoomView.class);

    public void setView(RoomPresenter.RoomView view) {
        this.view = view;
    }

    public void release() {
        room.releaseSetPageHandler();
        view = ViewFactory.create(RoomPresenter.RoomView.class);
    }

    public void handleEvent(LiveEvent event) {
        switch (event.getEventType()) {
            case ROOM_INFO:
                room.updateRoomInfo((RoomInfo) event);
                break;
            case MEMBERSHIP:
                room.updateMemberShip((Membership) event);
                break;
            case TEACHER_INFO:
                room.updateTeacherInfo((TeacherInfo) event);
                break;
            case KEYNOTE_INFO:
                room.updateKeynoteInfo((KeynoteInfo) event, false);
                room.setCurrentPageId(((KeynoteInfo) event).getCurrentPageId(), true);
                break;
            case PAGE_STATE:
                // at once, so the strokes that follow the turn stay on its page
                room.setCurrentPageId(((PageState) event).getPageId(), true);
                break;
            case INSERT_PAGE_AFTER:
                room.insertPage((PageInsertEvent) event);
                break;
            case ACTIVE_STAGE:
                room.activeStage((StageActivation) event);
                break;
            case STROKE:
                view.onLiveMessage((LiveMessage) event);
                break;
            case REAL_TIME_STROKE_HEADER:
                view.onStudentEvent((StudentEvent) event);
                break;
            case REAL_TIME_STROKE:
                view.onRoomEvent((RoomEvent) event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRoomInfoChanged(RoomInfo roomInfo, TeacherInfo teacherInfo) {
    }

    @Override
    public void onPageChanged(Page page) {
        view.clearStrokes();
        loadPage(page);
    }

    /** The page's converted image, or a blank page for a page that is not a PDF page. */
    private void loadPage(Page page) {
        view.loadKeynote(page.getType() == PageType.PDF ? resolvePageUrl(page.getUrl(), page.getIndex()) : null,
                page.getIndex(), this);
    }

    @Override
    public void onPdfResourcesChanged(List<String> docs) {
        KeynoteCacheHelper.download(room.getEpisode().id, room.getEpisode().getEpisodeCategory(), docs,
                ResUrl.defaultGenerator(), this);
    }

    @Override
    public String resolvePageUrl(String path, int pageIndex) {
        return KeynoteCacheHelper.getKeynoteFilePath(room.getEpisode().id, KeynoteNameBuilder.build(path, pageIndex));
    }

    @Override
    public void onStageActivated(StageActivation stageActivation, Stage stage) {
        switch (stage.getStageType()) {
            case LESSON:
                view.showClassroom();
                break;
            case RECESS:
                // the end on the clock that the recess view counts by
                view.showRecess(stageActivation.getStartTime() + stage.getDuration() - getRoomTime()
                        + LiveAndroid.getDelegate().getCurrentTime());
                break;
            case POST_CLASS:
                view.endClass();
                break;
            default:
                break;
        }
    }

    /** The room's time now; a replay's is the time that the replayed class was at. */
    protected long getRoomTime() {
        return LiveAndroid.getDelegate().getCurrentTime();
    }

    @Override
    public void onPageShown(String file, int page, Rect rect, Bitmap bitmap) {
        if (rect != null && rect.height() != 0) {
            view.setKeynoteSize(rect.width(), rect.height());
        }
    }

    /** The current page shows once its PDF is in. */
    @Override
    public void onSuccess(int keynoteId, String resId, String localPath) {
        Page page = room.getCurrentPage();
        if (page != null && TextUtils.equals(page.getUrl(), resId)) {
            loadPage(page);
        }
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
    }

    @Override
    public void onFailure(int keynoteId, String resId, String localPath, LiveAndroid.ErrorType errorType) {
    }
}
