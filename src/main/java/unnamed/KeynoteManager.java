/*
 * Holds a tutorial room's keynote as a flat page list built from the room info's sections. Each
 * page records its section index, and each section records its first page and page count. showPage
 * clamps the index, loads that page into the attached KeynoteView and tells the listener. For a
 * PDF page it finds the per-page image in KeynoteCacheHelper's cache and starts a download when
 * the image is missing. insertPage keeps page ids, section ranges and the current page in step.
 * The exercise queries scan neighbouring sections whose question role is EXERCISE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.data.question.Accessory;
import com.vallenix.tutor.live.data.question.solution.QuestionWithSolution;
import com.vallenix.tutor.live.engine.tutorial.userdata.Keynote;
import com.vallenix.tutor.live.engine.tutorial.userdata.RoomInfo;
import com.vallenix.tutor.live.engine.tutorial.userdata.Section;
import com.vallenix.tutor.live.engine.tutorial.userdata.keynote.CommonEnum;
import com.vallenix.tutor.live.keynote.KeynoteDownloadManager;
import com.vallenix.tutor.live.keynote.KeynoteView;
import com.vallenix.tutor.live.tutorial.AnswerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keynote of a tutorial room: its sections and pages as the room info gives them, the page
 * shown, the exercise pages (runs of exercise question sections) and the strokes drawn per page.
 */
public class KeynoteManager {

    /** Told of each keynote page shown, with its index. */
    public interface Listener {
        /**
         * currentView is the index in the page list of the page just shown.
         */
        void showKeynotePage(PageInfo pageInfo, int currentView);
    }

    /** Told once the keynote's content is loaded. */
    public interface LoadCallback {
        void onKeynoteLoaded();
    }

    /**
     * Used by getQuestion to turn a section's question JSON into a QuestionWithSolution.
     */
    private final Gson questionGson = new GsonBuilder()
            .registerTypeAdapter(Accessory.class, new Accessory.AccessoryDeserializer()).create();
    private final StrokeStore strokeStore = new StrokeStore();
    /**
     * Maps each section object created by build to its info. It is cleared and refilled on every
     * rebuild.
     */
    private final Map<KeynoteSection, SectionInfo> sectionsByKey = new HashMap<KeynoteSection, SectionInfo>();
    /**
     * Holds only successful parses, so an empty or failing question is parsed again on each call.
     */
    private final Map<KeynoteSection, QuestionWithSolution> questions = new HashMap<KeynoteSection, QuestionWithSolution>();
    private ExerciseHelper exerciseHelper;
    /**
     * Id of the keynote the pages were built from; update rebuilds only when the room's keynote id
     * differs.
     */
    private String keynoteId;
    private List<SectionInfo> sections = new ArrayList<SectionInfo>();
    private List<PageInfo> pages = new ArrayList<PageInfo>();
    /**
     * Index into pages. clamp keeps it in 0..size-1, and it is 0 when there are no pages.
     */
    private int currentPage;
    private Listener listener;
    private KeynoteView keynoteView;
    private KeynoteView.KeynoteLoadListener loadListener;
    private Episode episode;
    /**
     * Id of the keynote whose PDF download has been started, so pdfPagePath starts it only once.
     * onFailure clears it so a later lookup tries again.
     */
    private String downloadingKeynote;

    public static KeynoteManager create(RoomInfo roomInfo, Episode episode, KeynoteSettingsFactory.KeynoteSettings settings) {
        KeynoteManager manager = new KeynoteManager();
        manager.episode = episode;
        manager.exerciseHelper = new ExerciseHelper(manager, AnswerManager.create(episode));
        manager.update(roomInfo, episode);
        return manager;
    }

    /** Takes the room's keynote; the same keynote again keeps its pages and moves to the room's page. */
    public void update(RoomInfo roomInfo, Episode episode) {
        Keynote keynote = roomInfo.getKeynote();
        if (keynote == null) {
            return;
        }
        // On the first call keynoteId is null, so equals is false and the pages are built.
        if (!keynote.getId().equals(keynoteId)) {
            keynoteId = keynote.getId();
            build(keynote);
        }
        // Clamped against the possibly rebuilt page list, so a room page beyond the end lands on
        // the last page.
        currentPage = clamp(keynote.getCurrentPage());
    }

    private void build(Keynote keynote) {
        sections = new ArrayList<SectionInfo>();
        pages = new ArrayList<PageInfo>();
        sectionsByKey.clear();
        questions.clear();
        for (Keynote.SectionData data : keynote.getSections()) {
            KeynoteSection section = CommonEnum.KeynoteSectionType.fromInt(data.type).newSection();
            if (section instanceof QuestionSection) {
                ((QuestionSection) section).setRole(CommonEnum.QuestionRole.fromInt(data.role));
            }
            SectionInfo info = new SectionInfo(section, data.question);
            // firstPage is the page count before this section's pages are added. For sections of 2
            // and 3 pages this gives firstPage 0 and 2, page count 2 and 3.
            info.firstPage = pages.size();
            info.pageCount = data.pageTypes.size();
            for (int type : data.pageTypes) {
                CommonEnum.PageType pageType = CommonEnum.PageType.fromInt(type);
                // Each page's id is its index. Its section index is sections.size() before this
                // section is added, which is this section's own index. Unknown page types become
                // BLANK.
                pages.add(new PageInfo(new PageInfo.Page(pages.size(), pageType == null ? CommonEnum.PageType.BLANK : pageType), sections.size()));
            }
            sections.add(info);
            sectionsByKey.put(section, info);
        }
    }

    private int clamp(int page) {
        // With 5 pages, 7 becomes 4 and -1 becomes 0. With no pages, min gives -1 and max lifts it
        // to 0.
        return Math.max(0, Math.min(page, pages.size() - 1));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public StrokeStore getStrokeStore() {
        return strokeStore;
    }

    public ExerciseHelper getExerciseHelper() {
        return exerciseHelper;
    }

    /** Shows the pages in the keynote view; loadListener hears each page shown there. */
    public void attach(KeynoteView keynoteView, boolean showCurrent, KeynoteView.KeynoteLoadListener loadListener) {
        this.keynoteView = keynoteView;
        this.loadListener = loadListener;
        // Showing the page now needs a view that has been laid out. Otherwise only the view and
        // load listener are stored.
        if (showCurrent && keynoteView.getWidth() > 0) {
            showPage(currentPage, false);
        }
    }

    /** Shows the current page, its questions read; callback, if any, is told afterwards. */
    public void loadKeynote(Episode episode, LoadCallback callback) {
        // Parses every question section up front so the cache is filled before the page shows.
        for (SectionInfo info : sections) {
            if (info.section instanceof QuestionSection) {
                getQuestion((QuestionSection) info.section);
            }
        }
        showPage(currentPage, false);
        if (callback != null) {
            callback.onKeynoteLoaded();
        }
    }

    public QuestionWithSolution getQuestion(QuestionSection section) {
        if (questions.containsKey(section)) {
            return questions.get(section);
        }
        SectionInfo info = sectionsByKey.get(section);
        QuestionWithSolution question = null;
        // A missing or empty JSON string yields null without trying Gson.
        if (info != null && info.question != null && !info.question.isEmpty()) {
            try {
                question = questionGson.fromJson(info.question, QuestionWithSolution.class);
            } catch (RuntimeException e) {
                AppLogger.error("keynoteQuestion", e);
            }
        }
        if (question != null) {
            questions.put(section, question);
        }
        return question;
    }

    public boolean isCurrentPage(String keynoteId, int pageNo) {
        // Both the keynote id and the page index must match; a null id never matches.
        return keynoteId != null && keynoteId.equals(this.keynoteId) && pageNo == currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentPageId() {
        // Page ids are kept equal to their index, including after insertPage renumbers them.
        return pages.isEmpty() ? 0 : pages.get(currentPage).page.getId();
    }

    public PageInfo getPageInfo(int page) {
        return pages.isEmpty() ? null : pages.get(clamp(page));
    }

    public SectionInfo getSectionInfo(int sectionIndex) {
        // No bounds check: an index outside the section list throws IndexOutOfBoundsException.
        return sections.get(sectionIndex);
    }

    public String getPageText(PageInfo pageInfo) {
        // One-based for display: page id 0 of 10 pages gives "1/10".
        return (pageInfo.page.getId() + 1) + "/" + pages.size();
    }

    public int getNextPage() {
        // On the last page this returns the same page, because clamp stops at the end.
        return clamp(currentPage + 1);
    }

    public int getPreviousPage() {
        return clamp(currentPage - 1);
    }

    private boolean isExercise(int sectionIndex) {
        KeynoteSection section = sections.get(sectionIndex).section;
        return section instanceof QuestionSection
                && ((QuestionSection) section).getRole() == CommonEnum.QuestionRole.EXERCISE;
    }

    /** The exercise pages around a page: the first and last page of its run of exercise sections. */
    private int[] exerciseRun(int page) {
        // {0, -1} marks "no run"; getExerciseCount turns it into 0.
        if (pages.isEmpty()) {
            return new int[]{0, -1};
        }
        int sectionIndex = pages.get(clamp(page)).sectionIndex;
        if (!isExercise(sectionIndex)) {
            return new int[]{0, -1};
        }
        // Walks outward from the page's section while neighbours are exercises. The result is
        // section indices, not pages. With section roles [other, ex, ex, ex, other] and a page in
        // section 2, the result is {1, 3}.
        int first = sectionIndex;
        while (first > 0 && isExercise(first - 1)) {
            first--;
        }
        int last = sectionIndex;
        while (last < sections.size() - 1 && isExercise(last + 1)) {
            last++;
        }
        return new int[]{first, last};
    }

    /** How many questions the exercise of this page has; 0 off an exercise. */
    public int getExerciseCount(int page) {
        int[] run = exerciseRun(page);
        // {1, 3} gives 3 questions; {0, -1} gives 0.
        return run[1] - run[0] + 1;
    }

    /** Which question of its exercise this page shows (0-based). */
    public int getExerciseIndex(int page) {
        int[] run = exerciseRun(page);
        // Position of the page's section within the run: section 2 in run {1, 3} gives 1.
        return run[1] < run[0] ? 0 : pages.get(clamp(page)).sectionIndex - run[0];
    }

    int getExerciseId(QuestionSection section) {
        SectionInfo info = sectionsByKey.get(section);
        // The run's first section index identifies the exercise. 0 is returned both for unknown
        // sections and for sections outside an exercise.
        return info == null ? 0 : exerciseRun(info.firstPage)[0];
    }

    public boolean isLastExercise() {
        return getExerciseCount(currentPage) > 0
                && getExerciseIndex(currentPage) == getExerciseCount(currentPage) - 1;
    }

    public void showPage(int page, boolean byUser) {
        if (pages.isEmpty()) {
            return;
        }
        // currentPage changes before the view loads. `shown` fixes the index the callbacks report,
        // even if the page moves again meanwhile.
        currentPage = clamp(page);
        final int shown = currentPage;
        final PageInfo pageInfo = pages.get(shown);
        loadPageView(shown);
        if (listener != null) {
            listener.showKeynotePage(pageInfo, shown);
        }
    }

    private void loadPageView(final int shown) {
        // Without an attached view only the listener hears of the page.
        if (keynoteView == null) {
            return;
        }
        KeynoteView.PageLoadListener pageLoadListener = new KeynoteView.PageLoadListener() {
            @Override
            public void onPageLoaded(String localPath, Rect rect, Bitmap bmp) {
                if (loadListener != null) {
                    // An absent or empty rect is reported as the whole keynote view.
                    Rect pageRect = rect == null || rect.isEmpty()
                            ? new Rect(0, 0, keynoteView.getWidth(), keynoteView.getHeight()) : new Rect(rect);
                    loadListener.onPageShown(keynoteId, shown, pageRect, bmp);
                }
            }
        };
        // A null path means any page that is not PDF, IMAGE included, and it loads as a blank
        // page.
        String path = pdfPagePath(shown);
        if (path == null) {
            keynoteView.loadBlankPage(pageLoadListener);
        } else {
            keynoteView.loadPage(path, pageLoadListener);
        }
    }

    /**
     * The image of a PDF page, or null for another page: the keynote's PDF is the room resource its
     * id names, and its PDF pages are the keynote's PDF pages in order. A missing image starts the
     * download, and the page shown then is loaded again once it is there.
     */
    private String pdfPagePath(int page) {
        if (pages.get(page).page.getType() != CommonEnum.PageType.PDF) {
            return null;
        }
        // Counts the PDF pages before this one. With types [PDF, BLANK, PDF], page 2 has pdfPage
        // 1, and its file is named by KeynoteNameBuilder.build(keynoteId, 1).
        int pdfPage = 0;
        for (int i = 0; i < page; i++) {
            pdfPage += pages.get(i).page.getType() == CommonEnum.PageType.PDF ? 1 : 0;
        }
        String path = KeynoteCacheHelper.getKeynoteFilePath(episode.id, KeynoteNameBuilder.build(keynoteId, pdfPage));
        // Downloads only when the image is absent and no download was started for this keynote id.
        if (!FileUtils.exists(path) && !keynoteId.equals(downloadingKeynote)) {
            downloadingKeynote = keynoteId;
            // Queues the keynote id as the single resource of the episode's room download group.
            KeynoteCacheHelper.download(episode.id, episode.getEpisodeCategory(), Collections.singletonList(keynoteId),
                    ResUrl.defaultGenerator(), new KeynoteDownloadManager.DownloadCallback() {
                        @Override
                        public void onProgress(long completed, long total, boolean download) {
                        }

                        @Override
                        public void onSuccess(int keynoteId, String resId, String localPath) {
                            // Reloads whatever page is current when the download ends, not
                            // necessarily the page that asked.
                            loadPageView(currentPage);
                        }

                        @Override
                        public void onFailure(int keynoteId, String resId, String localPath, LiveAndroid.ErrorType errorType) {
                            downloadingKeynote = null;
                        }
                    });
        }
        // Returned even when the file is not there yet, so the view is asked to load a path that
        // may not exist.
        return path;
    }

    /** Follows the page the room moved to. */
    public void syncPage(int page) {
        showPage(page, false);
    }

    public void updateSections(List<Section> updated) {
        for (Section section : updated) {
            // Section updates with indexes outside the section list are ignored.
            if (section.getSectionIndex() >= 0 && section.getSectionIndex() < sections.size()) {
                sections.get(section.getSectionIndex()).done = section.isDone();
            }
        }
    }

    /** A page inserted after a page of the keynote joins that page's section. */
    public void insertPage(InsertPageMessage message) {
        if (pages.isEmpty()) {
            return;
        }
        // Example: 5 pages with after = 1. The new page becomes index 2, pages 3..5 get ids equal
        // to their new index, the section grows by one page, every later section's firstPage moves
        // up one, and a current page of 3 becomes 4 so the same page stays shown.
        int after = clamp(message.getAfterPage());
        int sectionIndex = pages.get(after).sectionIndex;
        CommonEnum.PageType type = message.getPageType() == CommonEnum.InsertedPageType.IMAGE
                ? CommonEnum.PageType.IMAGE : CommonEnum.PageType.BLANK;
        // The new page takes the section of the page it follows.
        pages.add(after + 1, new PageInfo(new PageInfo.Page(after + 1, type), sectionIndex));
        for (int i = after + 2; i < pages.size(); i++) {
            pages.get(i).page.setId(i);
        }
        sections.get(sectionIndex).pageCount++;
        for (int i = sectionIndex + 1; i < sections.size(); i++) {
            sections.get(i).firstPage++;
        }
        if (currentPage > after) {
            currentPage++;
        }
    }

    public void setExerciseStatus(CommonEnum.ExerciseStatus status) {
    }

    public void release() {
        // Drops the view and both listeners and clears the strokes; pages, sections and cached
        // questions stay.
        listener = null;
        loadListener = null;
        keynoteView = null;
        strokeStore.clear();
    }
}
