/*
 * Holds a small-class room's state: room and teacher info, the episode, the keynote, and the
 * keynote's sections and pages indexed for lookup. updateKeynoteInfo rebuilds sectionMap, pageMap
 * and the flat pageList by walking sections depth first, then reports the PDF URLs. Page switches
 * go through setCurrentPageId, either at once or after 200 ms on pageHandler, where each call
 * cancels the one pending. innerSetCurrentPageId then checks that the page is known and notifies
 * the callback. Insertion and stage activation update the same structures, and every notification
 * goes to the RoomCallback given at construction, each call guarded by a null check.
 */
package com.vallenix.tutor.live.small;

import android.os.Handler;
import android.os.Message;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.PageType;
import com.vallenix.tutor.live.engine.small.userdata.Stage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.KeynoteInfo;
import unnamed.Logger;
import unnamed.Membership;
import unnamed.Page;
import unnamed.PageInsertEvent;
import unnamed.PdfPreloader;
import unnamed.RoomInfo;
import unnamed.Section;
import unnamed.StageActivation;
import unnamed.StageInfo;
import unnamed.TeacherInfo;

public class SmallRoom extends BaseData implements Handler.Callback {
    /**
     * Message code for a delayed page switch; arg1 carries the page id.
     */
    private static final int WHAT_SET_PAGE = 111;
    private RoomInfo roomInfo = new RoomInfo();
    // 老师信息
    private TeacherInfo teacherInfo;
    private Episode episode;
    private KeynoteInfo keynoteInfo;

    private Map<Integer, Section> sectionMap = new HashMap<Integer, Section>();
    private Map<Integer, Page> pageMap = new HashMap<Integer, Page>();
    /**
     * Page ids in keynote order, each section's own pages before its children's; used for
     * ordering, PDF lists and the known-page check.
     */
    private List<Integer> pageList = new ArrayList<Integer>();

    /**
     * setCurrentPageId stores the requested id at once, even before a delayed switch lands or when
     * the id is unknown; innerSetCurrentPageId sets it only for a known page.
     */
    private int currentPageId = 0;
    private RoomCallback callback;
    /**
     * Handler(Callback) binds to the looper of the thread that builds SmallRoom, so delayed
     * switches run on that thread through handleMessage.
     */
    private Handler pageHandler = new Handler(this);

    public SmallRoom(RoomCallback call) {
        super();
        this.callback = call;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        // Only WHAT_SET_PAGE is handled; other codes return false.
        if (msg.what == WHAT_SET_PAGE) {
            innerSetCurrentPageId(msg.arg1);
            handled = true;
        }
        return handled;
    }

    public void updateRoomInfo(RoomInfo roomInfo) {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            if (callback != null) {
                callback.onRoomInfoChanged(roomInfo, teacherInfo);
            }
        }
    }

    public void updateMemberShip(Membership membership) {
        // roomInfo starts as a new RoomInfo and updateRoomInfo only assigns non-null values, so
        // this check always passes.
        if (roomInfo != null) {
            roomInfo.setMembership(membership);
            if (callback != null) {
                callback.onRoomInfoChanged(roomInfo, teacherInfo);
            }
        }
    }

    /**
     * 老师信息更新 更新teacherInfo数据
     *
     * @param teacherInfo
     */
    public void updateTeacherInfo(TeacherInfo teacherInfo) {
        if (teacherInfo != null) {
            // No callback fires here; the new teacher info goes out with the next
            // onRoomInfoChanged.
            this.teacherInfo = teacherInfo;
        }
    }

    public void updateKeynoteInfo(KeynoteInfo keynoteInfo, boolean isSwitchStage) {
        if (keynoteInfo != null) {
            this.keynoteInfo = keynoteInfo;
            reGenerateData();
            if (callback != null) {
                callback.onPdfResourcesChanged(getPDFResources());
            }
            if (isSwitchStage) {
                // When switching stage, the stored page id is applied again 200 ms later against
                // the rebuilt indexes, and is silently dropped if the new keynote lacks it.
                setCurrentPageId(currentPageId, false);
            }
        }
    }

    /**
     * URLs follow pageList order and each appears once: PDF pages with URLs x, x, y give [x, y].
     */
    private List<String> getPDFResources() {
        List<String> ret = new ArrayList<String>();
        for (int key : pageList) {
            Page page = pageMap.get(key);
            if (page.getType() == PageType.PDF) {
                if(!ret.contains(page.getUrl())){
                    ret.add(page.getUrl());
                }
            }
        }
        return ret;
    }

    public void setCurrentPageId(int currentPageId, boolean immediately) {
        Logger.log.debug("set current page id " + currentPageId);
        // Both branches cancel a pending delayed switch, so only the last call wins: calls for
        // pages 3 then 4 within 200 ms switch only to 4.
        if (immediately) {
            this.currentPageId = currentPageId;
            pageHandler.removeMessages(WHAT_SET_PAGE);
            innerSetCurrentPageId(currentPageId);
        } else {
            this.currentPageId = currentPageId;
            pageHandler.removeMessages(WHAT_SET_PAGE);
            Message msg = Message.obtain(pageHandler, WHAT_SET_PAGE);
            msg.arg1 = currentPageId;
            pageHandler.sendMessageDelayed(msg, 200);
        }
    }
    


    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public String getSpeakingText() {
        Section section = getCurrentSection();
        return section == null ? null : section.getText();
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }

    private void reGenerateData() {
        sectionMap.clear();
        pageMap.clear();
        pageList.clear();
        buildData(keynoteInfo.getSections());
    }

    /**
     * Depth first: a section's pages are indexed, stamped with its section id and passed to
     * resolvePageUrl before its children are walked.
     */
    public void buildData(List<Section> sections) {
        if (sections != null) {
            for (Section section : sections) {
                // sectionMap, key: sectionId, value: section
                sectionMap.put(section.getSectionId(), section);
                for (Page page : section.getPages()) {
                    // pageMap, key: pageId, value: page
                    page.setSectionId(section.getSectionId());
                    pageMap.put(page.getPageId(), page);
                    if (pageList != null) {
                        pageList.add(page.getPageId());
                    }
                    if (callback != null) {
                        callback.resolvePageUrl(page.getUrl(), page.getIndex());
                    }
                }
                buildData(section.getChildren());
            }
        }
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public Page getCurrentPage(){
        return pageMap.get(currentPageId);
    }

    public Section getCurrentSection(){
        return getCurrentPage() == null ? null : sectionMap.get(getCurrentPage().getSectionId());
    }

    private void innerSetCurrentPageId(int currentPageId) {
        if (pageList != null) {
            int index = pageList.indexOf(currentPageId);
            // An id not in pageList is dropped with no callback.
            if (index < 0) {
                return;
            }
        }
        Page page = pageMap.get(currentPageId);
        if (page != null) {
            this.currentPageId = currentPageId;
            if (callback != null) {
                callback.onPageChanged(page);
                // A page change also sends the room info again.
                callback.onRoomInfoChanged(roomInfo, teacherInfo);
            }
        }
    }

    /**
     * 插入一页
     * @param insertEvent
     * @return
     */
    public boolean insertPage(PageInsertEvent insertEvent) {
        // Returns false when the anchor page is unknown; otherwise puts the new page after it in
        // the section and in pageList, preloads it if it is a PDF and switches to it at once.
        Page afterPage = pageMap.get(insertEvent.getAfterPageId());
        if (afterPage == null) {
            return false;
        }
        Section section = sectionMap.get(afterPage.getSectionId());
        List<Page> sectionPageList = section.getPages();
        if (sectionPageList == null) {
            sectionPageList = new ArrayList<Page>();
        }
        // If the anchor is not in its section's list, that list is left unchanged, yet pageMap and
        // pageList still get the new page.
        int pageIndex = sectionPageList.indexOf(afterPage);
        if (pageIndex >= 0 && pageIndex < sectionPageList.size()) {
            sectionPageList.add(pageIndex + 1, insertEvent.getPage());
            section.setPages(sectionPageList);
        }
        insertEvent.getPage().setSectionId(section.getSectionId());
        pageMap.put(insertEvent.getPage().getPageId(), insertEvent.getPage());
        int afterIndex = pageList.indexOf(insertEvent.getAfterPageId());
        // With pageList [1, 2, 3] and anchor 2, afterIndex is 1 and the new id goes to index 2,
        // giving [1, 2, new, 3].
        pageList.add(afterIndex + 1, insertEvent.getPage().getPageId());
        
        if(insertEvent.getPage().getType() == PageType.PDF){
            PdfPreloader.preload(insertEvent.getPage().getUrl());
        }
        
        setCurrentPageId(insertEvent.getPage().getPageId(), true);

        return true;
    }

    /**
     * 切换关卡
     *
     * @param stageActivation
     */
    public void activeStage(StageActivation stageActivation) {
        if (roomInfo != null) {
            StageInfo stageInfo = roomInfo.getStageInfo();
            if (stageInfo != null && stageInfo.getStages() != null
                    && stageInfo.getStages().size() >= stageActivation.getStageIndex() + 1) {
                Stage activeStage = (Stage) stageInfo.getStages().get(stageActivation.getStageIndex());
                roomInfo.getStageInfo().setCurrentIndex(stageActivation.getStageIndex());
                List<Stage> stages = roomInfo.getStageInfo().getStages();
                // After this loop and the next line, exactly one stage is active.
                for (int i = 0; i < stages.size(); i++) {
                    stages.get(i).setActive(false);
                }
                activeStage.setActive(true);
                if (callback != null) {
                    callback.onStageActivated(stageActivation, activeStage);
                }
            }
        }
    }

    public void releaseSetPageHandler() {
        // Cancels a pending delayed page switch so it never reaches the callback.
        pageHandler.removeMessages(WHAT_SET_PAGE);
    }

    public interface RoomCallback {
        void onRoomInfoChanged(RoomInfo roomInfo, TeacherInfo teacherInfo);

        void onPageChanged(Page page);

        void onPdfResourcesChanged(List<String> docs);

        String resolvePageUrl(String path, int pageIndex);

        void onStageActivated(StageActivation stageActivation, Stage stage);
    }

}
