/*
 * Manages a teacher's weekly schedule grid. It fetches schedules and appointed tutorials through
 * ScheduleRequester, expands a schedule into a list of day entries padded to whole weeks, and
 * shows a 7-day window that starts at weekIndex. Cells are hourly slots: three sets cache which
 * slot start times are openable, open or appointed, and row or column toggles move slots between
 * the openable and open sets while adding or removing "open" Tutorial entries in each day's
 * tutorialMap. Edits switch on edit mode, and submitting rebuilds a TeacherScheduleNew from the
 * day list and sends it as a create or an update. State changes are reported through the
 * SchedulePresenterView listener.
 */
package com.vallenix.tutor.presenter.tutorial;

import com.vallenix.tutor.common.data.AppointedTutorial;
import com.vallenix.tutor.common.data.Tutorial;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.TeacherDailyScheduleNew;
import com.vallenix.tutor.data.course.TeacherScheduleNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BasePresenter;
import unnamed.DateUtils;
import unnamed.FetchSchedulesCallback;
import unnamed.FetchTutorialsCallback;
import unnamed.ProxyFactory;
import unnamed.SaveScheduleCallback;
import unnamed.ScheduleRequester;
import unnamed.TimeUtils;

/**
 * 老师排版逻辑处理Presenter.
 *
 */
public class OneOnOneSchedulePresenter extends BasePresenter {
    /** 老师排版相关更新数据的输出接口. */
    public interface SchedulePresenterView {

        /**
         * 日历数据发生改变.
         * @param pageChanged 为真表示切换了日期或周
         */
        void onCalendarChanged(boolean pageChanged);

        void onDataChanged();

        void onPageChanged();

        void onWeekChanged();

        void onRefreshed();

        /** 当编辑日程状态改变.
         * isEditing:true 表示 编辑中  false 表示编辑完成
         */
        void onEditModeChanged(boolean isEditing);

        void onTutorialsChanged();

        /**
         * 显示提示.
         * @param toastText 内容.
         */
        void showToast(String toastText);

        /** 显示对话框. */
        void showDialog(String exClass, String msg);

        /** 重置日历. */
        void onReset();

        void onSaveFinished(boolean newOrUpdate, NetApiException ex);

        /** 提交排版前显示加载. */
        void showLoading();

    }

    /**
     * 单元格缓存类型.
     */
    public enum CellCacheType {
        /**
         * 可开放
         */
        CAN_OPEN,
        /**
         * 已开放
         */
        OPEN,
        /**
         * 已预约
         */
        APPOINTED,
    }

    /** 保持默认的View接口(不为null). */
    private SchedulePresenterView listener = ProxyFactory.create(SchedulePresenterView.class);

    /** 数据请求器. */
    private ScheduleRequester requester;

    /** 可以编辑日程. */
    private boolean editable = true;

    /** 编辑日程. */
    private boolean editMode = false;

    /** 日历数据. */
    private TeacherScheduleNew schedule;

    /**
     * A second schedule kept alongside schedule; within this class it is set and read only through
     * the static setPendingSchedule and getPendingSchedule helpers.
     */
    private TeacherScheduleNew pendingSchedule;

    /** 日历展开的数据. */
    private List<TeacherDailyScheduleNew> dailySchedules;

    /** 已预约课程表. */
    private List<AppointedTutorial> appointedTutorials;

    /** 已预约数据Map. */
    private Map<Long, AppointedTutorial> appointedMap;

    /** 可开放数据缓存. */
    private Set<Long> canOpenCache = new HashSet<Long>();
    /** 已开放数据缓存. */
    private Set<Long> openCache = new HashSet<Long>();
    /** 已预约数据缓存. */
    private Set<Long> appointedCache = new HashSet<Long>();

    /** 选中天. */
    private long selectedDay = -1;

    /** 选择周索引. */
    private int weekIndex = -1;

    /**
     * 构造函数.
     */
    public OneOnOneSchedulePresenter() {
        // Creates the requester that every fetch and save call below goes through, passing this
        // presenter to it.
        if (requester == null) {
            requester = new ScheduleRequester(this);
        }
    }

    /**
     * 设置view实例.
     *
     * @param listener view接口
     */
    public void setListener(SchedulePresenterView listener) {
        // A null argument is ignored and the current listener is kept.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 加载可开放课程以及已开放课程信息.
     * @param autoRefresh 自动刷新数据
     */
    public void loadSchedules(boolean autoRefresh) {
        requestSchedules(autoRefresh);
    }

    /**
     * 请求可开放课程以及已开放课程信息.
     * @param autoRefresh 自动刷新数据
     */
    private void requestSchedules(boolean autoRefresh) {
        // The result arrives through FetchSchedulesCallback, which is given this presenter twice
        // along with the autoRefresh flag.
        requester.fetchSchedules(new FetchSchedulesCallback(this, this, autoRefresh));
    }

    /** 请求已开放课程信息. */
    private void fetchTutorials(TeacherScheduleNew loadedSchedule, boolean showLoading) {
        // Requests tutorials for the loaded schedule's startDate to endDate range.
        requester.fetchTutorials(
                loadedSchedule.startDate,
                loadedSchedule.endDate,
                new FetchTutorialsCallback(this, this, showLoading));
    }

    /**
     * 数据更新处理.
     * @param newSchedule 新排版数据
     * @param newAppointedTutorials 已预约课程表
     */
    private void applyData(TeacherScheduleNew newSchedule, List<AppointedTutorial> newAppointedTutorials) {
        // A null schedule keeps the previous dailySchedules, and a null list keeps the previous
        // appointedMap. An empty list replaces appointedMap with null, because buildAppointedMap
        // returns null for empty input.
        if (newSchedule != null) {
            this.dailySchedules = newSchedule.genTeacherDayScheduleList();
        }

        if (newAppointedTutorials != null) {
            this.appointedMap = buildAppointedMap(newAppointedTutorials);
        }

        // Padding must come before findTodayIndex so that weekIndex points into the padded list.
        // Caches are cleared and edit mode is reset before the listener is told to redraw with
        // onCalendarChanged(false).
        padDailySchedules();
        findTodayIndex();
        clearCaches();
        setEditMode(false);
        updateListener(false);
    }

    /** 补入前后空数据. */
    private void padDailySchedules() {
        // 补在结尾
        long timestamp = dailySchedules.get(dailySchedules.size() - 1).startDate;
        // Needs a non-empty dailySchedules. Appends edge days until the last entry has dayOfWeek
        // 6. For example, if the last real day has dayOfWeek 3, three days are added, each 24
        // hours after the one before.
        for (int i = DateUtils.dayOfWeek(timestamp) + 1; i < 7; i++) {
            timestamp += 86400000L;
            dailySchedules.add(createEdgeDay(timestamp));
        }

        // 补在开头
        timestamp = dailySchedules.get(0).startDate;
        // Prepends edge days back to dayOfWeek 0; a first day with dayOfWeek 2 gets two days
        // inserted before it.
        for (int i = DateUtils.dayOfWeek(timestamp) - 1; i >= 0; i--) {
            timestamp -= 86400000L;
            dailySchedules.add(0, createEdgeDay(timestamp));
        }
    }

    /** 创建边沿日数据. */
    private TeacherDailyScheduleNew createEdgeDay(long timestamp) {
        TeacherDailyScheduleNew newDay = new TeacherDailyScheduleNew();
        newDay.startDate = timestamp;
        newDay.setEdge(true);
        return newDay;
    }

    /** 查找今天索引. */
    private void findTodayIndex() {
        // selectedDay 未设置时取当天.
        if (selectedDay < 0) {
            // selectedDay survives reloads, so a new load keeps the day already selected instead
            // of returning to today.
            selectedDay = DateUtils.today();
        }

        if (dailySchedules == null) {
            return;
        }

        // weekIndex becomes the first index whose day start equals selectedDay. With no match it
        // keeps its earlier value, which is -1 before any match.
        for (int i = 0; i < dailySchedules.size(); i++) {
            TeacherDailyScheduleNew daySchedule = dailySchedules.get(i);
            if (daySchedule != null) {
                long dayTime = DateUtils.startOfDay(daySchedule.startDate);
                if (dayTime == selectedDay) {
                    weekIndex = i;
                    break;
                }
            }
        }
    }

    /** 通知日历刷新. */
    private void updateListener(boolean pageChanged) {
        listener.onCalendarChanged(pageChanged);
    }

    /**
     * 根据已预约课程数据构建预约数据Map（以开始时间为key）.
     *
     * @param newAppointedTutorials
     *            已预约课程列表
     * @return 新预约数据Map
     */
    public static Map<Long, AppointedTutorial> buildAppointedMap(List<AppointedTutorial> newAppointedTutorials) {
        // Returns null, not an empty map, for null or empty input, so getAppointedMap can return
        // null.
        Map<Long, AppointedTutorial> newAppointedMap = null;

        if (newAppointedTutorials != null && !newAppointedTutorials.isEmpty()) {
            newAppointedMap = new HashMap<Long, AppointedTutorial>();
            for (AppointedTutorial item : newAppointedTutorials) {
                // Keyed by startTime; when two tutorials share a start time, the later one in the
                // list wins.
                newAppointedMap.put(item.startTime, item);
            }
        }

        return newAppointedMap;
    }


    /**
     * Static bridges that let code holding a presenter read or replace its private state and call
     * its private methods; each setter returns the value it stores.
     */
    public static TeacherScheduleNew setSchedule(OneOnOneSchedulePresenter presenter, TeacherScheduleNew newSchedule) {
        presenter.schedule = newSchedule;
        return newSchedule;
    }

    public static SchedulePresenterView getListener(OneOnOneSchedulePresenter presenter) {
        return presenter.listener;
    }

    public static List<AppointedTutorial> setAppointedTutorials(
            OneOnOneSchedulePresenter presenter, List<AppointedTutorial> newAppointedTutorials) {
        presenter.appointedTutorials = newAppointedTutorials;
        return newAppointedTutorials;
    }

    public static void applySchedule(OneOnOneSchedulePresenter presenter, TeacherScheduleNew newSchedule,
            List<AppointedTutorial> newAppointedTutorials) {
        presenter.applyData(newSchedule, newAppointedTutorials);
    }

    public static void fetchTutorialsFor(OneOnOneSchedulePresenter presenter,
            TeacherScheduleNew loadedSchedule, boolean showLoading) {
        presenter.fetchTutorials(loadedSchedule, showLoading);
    }

    public static TeacherScheduleNew getSchedule(OneOnOneSchedulePresenter presenter) {
        return presenter.schedule;
    }

    public static TeacherScheduleNew setPendingSchedule(OneOnOneSchedulePresenter presenter,
            TeacherScheduleNew pendingSchedule) {
        presenter.pendingSchedule = pendingSchedule;
        return pendingSchedule;
    }

    public static TeacherScheduleNew getPendingSchedule(OneOnOneSchedulePresenter presenter) {
        return presenter.pendingSchedule;
    }

    public static List<AppointedTutorial> getAppointedTutorials(OneOnOneSchedulePresenter presenter) {
        return presenter.appointedTutorials;
    }

    public static void resetPresenter(OneOnOneSchedulePresenter presenter) {
        presenter.resetAndNotify();
    }

    /**
     * 保存日程处理.
     *
     * @param saveSchedule 新排版数据
     */
    public void saveSchedule(TeacherScheduleNew saveSchedule, boolean newOrUpdate) {
        // A null schedule means there is nothing to send, as buildSubmitSchedule returns null
        // outside edit mode, so editing is re-enabled and no request is made.
        if (saveSchedule == null) {
            setEditable(true);
        } else {
            listener.showLoading();
            SaveScheduleCallback callback = new SaveScheduleCallback(this, this);

            // true sends an update and false sends a create; both use the same
            // SaveScheduleCallback.
            if (newOrUpdate) {
                requester.updateSchedule(saveSchedule, callback);
            } else {
                requester.createSchedule(saveSchedule, callback);
            }
        }
    }

    /**
     * 重置并通知显示.
     */
    private void resetAndNotify() {
        // Sends onEditModeChanged(false) first, then onReset.
        setEditMode(false);
        listener.onReset();
    }

    /**
     * 置是否可编辑状态.
     *
     * @param editable
     *            是/否
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 获取是否可编辑状态.
     * @return 是/否
     */
    public boolean isEditable() {
        return this.editable;
    }

    /**
     * 置编辑状态.
     *
     * @param edit 是/否
     */
    public void setEditMode(boolean edit) {
        // The listener is notified on every call, even when the mode does not change.
        this.editMode = edit;
        listener.onEditModeChanged(editMode);
    }

    /** 获取指定日中的课程Map. */
    private Map<Long, Tutorial> getTutorialMap(TeacherDailyScheduleNew dailySchedule) {
        Map<Long, Tutorial> tutorials = null;
        // A null day or an edge day yields null, so add and remove calls aimed at padding days do
        // nothing. A real day gets an empty map created and stored on first access.
        if (dailySchedule != null && !dailySchedule.isEdge()) {
            tutorials = dailySchedule.tutorialMap;
            if (tutorials == null) {
                tutorials = new HashMap<Long, Tutorial>();
                dailySchedule.tutorialMap = tutorials;
            }
        }

        return tutorials;
    }

    /** 获取指定周中的课程Map. */
    public Map<Long, Tutorial> getTutorialsAt(int dayIndex) {
        TeacherDailyScheduleNew dailySchedule = getDailySchedule(dayIndex);
        return getTutorialMap(dailySchedule);
    }

    /**
     * 减课程.
     *
     * @param dayIndex 当前周中索引
     * @param timeSlot 时间点
     */
    public void removeTutorial(int dayIndex, long timeSlot) {
        // Returns early before any data is loaded, because getDailySchedule indexes dailySchedules
        // directly.
        if (dailySchedules == null) {
            return;
        }

        Map<Long, Tutorial> tutorials = getTutorialsAt(dayIndex);
        if (tutorials != null && tutorials.containsKey(timeSlot)) {
            tutorials.remove(timeSlot);
        }
    }

    /** 加课程. */
    public void addTutorial(int dayIndex, long timeSlot) {
        if (dailySchedules == null) {
            return;
        }

        Map<Long, Tutorial> currentMap = getTutorialsAt(dayIndex);
        if (currentMap != null) {
            // Replaces any tutorial already in that slot with a fresh open one; unlike setSlot,
            // this leaves the cache sets untouched.
            Tutorial openTutorial = newOpenTutorial(timeSlot);
            currentMap.put(timeSlot, openTutorial);
        }
    }

    /** 获取已预约Map. */
    public Map<Long, AppointedTutorial> getAppointedMap() {
        return appointedMap;
    }

    /**
     * 切换整点行.
     *
     * @param hourIndex
     *            整点
     */
    public void toggleHourSlot(int hourIndex) {
        // Valid rows are 0 to 16, covering hours 7:00 to 23:00; row 0 sits 7 * 3600000 = 25200000
        // ms after the day's start.
        if (hourIndex < 0 || hourIndex >= 17) {
            return;
        }

        // 获取行可编辑状态
        int editableCount = 0;
        // The first pass counts openable cells in the row across the 7 shown days. One or more
        // makes the row open; none makes it close.
        for (int i = 0; i < 7; i++) {
            TeacherDailyScheduleNew dailySchedule = getDailySchedule(i);
            if (dailySchedule == null || dailySchedule.isEdge()) {
                continue;
            }

            int dayHourIndex = hourIndex + 7;
            long hourStart = dailySchedule.startDate + dayHourIndex * 3600000L;
            if (isCached(hourStart, CellCacheType.CAN_OPEN)) {
                editableCount++;
            }
        }

        // 改变行
        boolean open = editableCount >= 1;
        // Edit mode and the listener change only if at least one cell was switched.
        boolean changed = false;
        for (int i = 0; i < 7; i++) {
            TeacherDailyScheduleNew dailySchedule = getDailySchedule(i);
            if (dailySchedule == null || dailySchedule.isEdge()) {
                continue;
            }

            int dayHourIndex = hourIndex + 7;
            long hourStart = dailySchedule.startDate + dayHourIndex * 3600000L;

            // 验证行中是否允许编辑
            if ((open && isAbsent(hourStart, CellCacheType.CAN_OPEN))
                    || (!open && isAbsent(hourStart, CellCacheType.OPEN))) {
                // Opening touches only cells cached as openable, and closing touches only cells
                // cached as open; cells in neither set are left alone.
                continue;
            }

            // 重置或保存当前行数据
            Map<Long, Tutorial> currentMap = dailySchedule.tutorialMap;
            if (currentMap == null) {
                currentMap = new HashMap<Long, Tutorial>();
                dailySchedule.tutorialMap = currentMap;
            }

            setSlot(currentMap, hourStart, open);
            changed = true;
        }

        if (changed) {
            setEditMode(true);
            updateListener(false);
        }
    }

    /**
     * 切换天列.
     *
     * @param dayIndex
     *            天索引
     */
    public void toggleDaySlots(int dayIndex) {
        // dayIndex is an offset from weekIndex and must be 0 to 6.
        if (dayIndex < 0 || dayIndex >= 7) {
            return;
        }

        TeacherDailyScheduleNew dailySchedule = getDailySchedule(dayIndex);
        if (dailySchedule == null || dailySchedule.isEdge()) {
            return;
        }

        // 获取时间范围（7:00-24:00）
        long startTime = dailySchedule.startDate + 25200000L;
        // The column runs from 7:00 up to 24:00. 25200000 ms is 7 hours after the day start and
        // 61200000 ms spans 17 hours, giving 17 hourly cells.
        long endTime = startTime + 61200000L;

        // 获取列可编辑状态
        int editableCount = 0;
        for (long time = startTime; time < endTime; time += 3600000L) {
            if (isCached(time, CellCacheType.CAN_OPEN)) {
                editableCount++;
            }
        }

        // 改变列
        boolean open = editableCount >= 1;

        // 重置或保存当前列数据
        Map<Long, Tutorial> currentMap = dailySchedule.tutorialMap;
        // The map is created even when no cell ends up changing.
        if (currentMap == null) {
            currentMap = new HashMap<Long, Tutorial>();
            dailySchedule.tutorialMap = currentMap;
        }

        boolean changed = false;
        for (long time = startTime; time < endTime; time += 3600000L) {
            // Follows the same rule as toggleHourSlot: if any cell is openable, every openable
            // cell opens; otherwise every open cell closes.
            if ((open && isAbsent(time, CellCacheType.CAN_OPEN))
                    || (!open && isAbsent(time, CellCacheType.OPEN))) {
                continue;
            }

            setSlot(currentMap, time, open);
            changed = true;
        }

        if (changed) {
            setEditMode(true);
            updateListener(false);
        }
    }

    /**
     * Keeps the map and the caches in step. Opening moves the slot from the openable set to the
     * open set and adds a new open tutorial; closing moves it back and removes the tutorial.
     */
    private void setSlot(Map<Long, Tutorial> tutorials, long time, boolean open) {
        if (open) {
            tutorials.put(time, newOpenTutorial(time));
            removeCached(time, CellCacheType.CAN_OPEN);
            addCached(time, CellCacheType.OPEN);
        } else {
            tutorials.remove(time);
            removeCached(time, CellCacheType.OPEN);
            addCached(time, CellCacheType.CAN_OPEN);
        }
    }

    /**
     * 返回本周内指定天.
     *
     * @param dayIndex 天索引
     * @return 指定周的日程
     */
    public TeacherDailyScheduleNew getDailySchedule(int dayIndex) {
        // 范围验证
        if (weekIndex + dayIndex < 0
                || weekIndex + dayIndex >= dailySchedules.size()) {
            // An offset outside the list returns null instead of throwing; for example, weekIndex
            // -1 with dayIndex 0 gives null.
            return null;
        }
        return dailySchedules.get(weekIndex + dayIndex);
    }

    /**
     * 返回下一周内指定天.
     *
     * @param dayIndex 天索引
     * @return 指定周的日程
     */
    public TeacherDailyScheduleNew getNextWeekSchedule(int dayIndex) {
        // 范围验证
        int destIndex = weekIndex + 7;
        // Same as getDailySchedule, shifted 7 entries later to the week after the one shown.
        if (destIndex + dayIndex < 0
                || destIndex + dayIndex >= dailySchedules.size()) {
            return null;
        }
        return dailySchedules.get(destIndex + dayIndex);
    }

    /**
     * Build schedule that we need to submit.
     */
    private TeacherScheduleNew buildSubmitSchedule() {
        // Outside edit mode nothing is built, so saveSchedule skips the request.
        if (!editMode) {
            return null;
        }

        return buildScheduleFrom(dailySchedules);
    }

    /** 循环dailySchedules，构建新TeacherScheduleNew. */
    public static TeacherScheduleNew buildScheduleFrom(List<TeacherDailyScheduleNew> dailySchedules) {
        // Returns null for a null or empty list. Otherwise it returns a schedule starting at
        // TimeUtils.rangeStart() whose times hold every non-null tutorial at or after that start
        // from the kept days.
        TeacherScheduleNew newSave = null;
        if (dailySchedules != null && !dailySchedules.isEmpty()) {
            newSave = new TeacherScheduleNew();
            newSave.times = new ArrayList<Tutorial>();

            long todayStart = TimeUtils.rangeStart();
            long todayEnd = TimeUtils.rangeEnd();
            newSave.startDate = todayStart;

            for (TeacherDailyScheduleNew dailySchedule : dailySchedules) {
                if (dailySchedule == null || dailySchedule.isEdge()) {
                    continue;
                }

                // Days starting before TimeUtils.rangeEnd() are skipped entirely: they neither
                // extend endDate nor add tutorials.
                if (dailySchedule.startDate < todayEnd) {
                    continue;
                }

                // calculate max end
                if (dailySchedule.startDate + 86400000L > newSave.endDate) {
                    // endDate ends one day after the latest kept day, including days with no
                    // tutorials.
                    newSave.endDate = dailySchedule.startDate
                            + 86400000L;
                }

                if (dailySchedule.tutorialMap == null || dailySchedule.tutorialMap.isEmpty()) {
                    continue;
                }

                // add tutorials
                for (Long timeSlot : dailySchedule.tutorialMap.keySet()) {
                    Tutorial tutorial = dailySchedule.tutorialMap
                            .get(timeSlot);
                    // Tutorials are added in the map's iteration order, so times carries no
                    // guaranteed order.
                    if (tutorial != null && tutorial.startTime >= todayStart) {
                        newSave.times.add(tutorial);
                    }
                }
            }
        }
        return newSave;
    }

    /** 提交排版(新建). */
    public void reloadSchedule() {
        // Editing is turned off first; saveSchedule turns it back on here only when there is
        // nothing to send.
        setEditable(false);
        this.submitSchedule(false);
    }

    /** 提交排版. */
    private void submitSchedule(boolean newOrUpdate) {
        TeacherScheduleNew saveSchedule = buildSubmitSchedule();
        saveSchedule(saveSchedule, newOrUpdate);
    }

    /**
     * 更新当前天.
     *
     * @return 0不变, 今天早于选中日为1, 晚于选中日为-1
     */
    public int onDayChanged() {
        // Example: if selectedDay was yesterday, today is greater, so -1 is returned. selectedDay
        // then moves to today, weekIndex is searched again, and the listener gets
        // onCalendarChanged(true).
        long today = DateUtils.today();
        int onWeek;
        if (today == this.selectedDay) {
            onWeek = 0;
        } else {
            if (today < this.selectedDay) {
                onWeek = 1;
            } else if (today > this.selectedDay) {
                onWeek = -1;
            } else {
                onWeek = 1;
            }

            this.selectedDay = today;
            findTodayIndex();
            updateListener(true);
        }

        return onWeek;
    }

    /** 同步开放课程. */
    public void syncOpenSlots() {
        // 获取已开放和已预约的课程
        if (hasNextWeek()) {

            // This is a copy of the APPOINTED cache, so the OPEN times added here do not change
            // the cache itself.
            Set<Long> appointedSet = new HashSet<Long>(getCacheSet(CellCacheType.APPOINTED));
            // The union of appointed and open slot times is what gets copied forward; each time is
            // shifted 604800000 ms, exactly 7 days, into the next week.
            appointedSet.addAll(getCacheSet(CellCacheType.OPEN));

            // 修改下一周
            for (int i = 0; i < 7; i++) {
                // Covers the 7 entries after the shown window; entries past the list end come back
                // null and are skipped.
                TeacherDailyScheduleNew dailySchedule = getNextWeekSchedule(i);
                if (dailySchedule == null || dailySchedule.isEdge()) {
                    continue;
                }

                // 剔除课程
                boolean mapChanged = false;
                Map<Long, Tutorial> tutorialMap = getNextWeekTutorialMap(i);

                if (tutorialMap != null) {
    				Iterator<Map.Entry<Long, Tutorial>> iterator = tutorialMap
    						.entrySet().iterator();
    				while (iterator.hasNext()) {
    					Map.Entry<Long, Tutorial> entry = iterator.next();

    					Tutorial tutorial = entry.getValue();
    					if (tutorial == null) {
    						continue;
    					}

    					// Every "open" tutorial on that next-week day is removed first, so the
    					// copied slots replace that day's openings instead of merging with them.
    					if (tutorial.status.equals("open")) {
    						mapChanged = true;
    						iterator.remove();
    					}
    				}

    				// 保存课程
    				for (Long timeSlot : appointedSet) {
    					// 同步到下一周
    					long syncDate = timeSlot
    							+ 604800000L;

    					// 验证可同步课程的范围
    					if (syncDate < dailySchedule.startDate
    							|| syncDate > dailySchedule.startDate
    									+ 86400000L) {
    						// Keeps only times from the day's start through one day later, with
    						// both ends inclusive.
    						continue;
    					}

    					// 验证是否是已排版
    					if (dailySchedule.isSerial(syncDate)) {
    						// Times for which the day's isSerial reports true are left unchanged.
    						continue;
    					}

    					// A missing slot gets an "empty" tutorial first. Any tutorial, new or
    					// existing, is opened only when statusEmpty() is true.
    					Tutorial tutorial = tutorialMap.get(syncDate);
    					if (tutorial == null) {
    						tutorial = newEmptyTutorial(syncDate);
    						tutorialMap.put(syncDate, tutorial);
    					}


    					if (tutorial.statusEmpty()) {
    						tutorial.status = "open";

    						mapChanged = true;
    						tutorialMap.put(syncDate, tutorial);
    					}
    				}
                }

                // Any removal or opening switches on edit mode; the cache sets are not updated
                // here.
                if (mapChanged) {
                    setEditMode(true);
                }
            }
        }

        // Both notifications are sent even when there is no next week or nothing changed.
        listener.onDataChanged();
        listener.onPageChanged();
    }

    /** 获取下周中的课程Map. */
    private Map<Long, Tutorial> getNextWeekTutorialMap(int index) {
        TeacherDailyScheduleNew nextDailySchedule = getNextWeekSchedule(index);
        return getTutorialMap(nextDailySchedule);
    }

    /**
     * 从缓存中删除TimeSlot.
     *
     * @param time 时间点
     * @param cacheType 缓存类型
     */
    public void removeCached(long time, CellCacheType cacheType) {
        // getCacheSet returns null only for a type outside its switch. In that case removeCached
        // and addCached do nothing, and isAbsent and isCached both return false.
        Set<Long> cacheSet = getCacheSet(cacheType);
        if (cacheSet != null) {
            cacheSet.remove(time);
        }
    }

    /**
     * 缓存TimeSlot.
     *
     * @param time 时间点
     * @param cacheType 缓存类型
     */
    public void addCached(long time, CellCacheType cacheType) {
        Set<Long> cacheSet = getCacheSet(cacheType);
        if (cacheSet != null) {
            cacheSet.add(time);
        }
    }

    /**
     * 验证TimeSlot缺省状态.
     *
     * @param time 时间点
     * @param cacheType 缓存类型
     * @return 是/否
     */
    public boolean isAbsent(long time, CellCacheType cacheType) {
        Set<Long> cacheSet = getCacheSet(cacheType);
        // Differs from !isCached only when the set is null, where both methods return false.
        return cacheSet != null && !cacheSet.contains(time);
    }

    /**
     * 验证是否已经缓存.
     *
     * @param time 时间点
     * @param cacheType 缓存类型
     * @return 是/否
     */
    public boolean isCached(long time, CellCacheType cacheType) {
        Set<Long> cacheSet = getCacheSet(cacheType);
        return cacheSet != null ? cacheSet.contains(time) : false;
    }

    /**
     * 获取缓存Set.
     *
     * @param cacheType 缓存类型
     * @return 缓存Set
     */
    private Set<Long> getCacheSet(CellCacheType cacheType) {
        Set<Long> cacheSet = null;
        switch (cacheType) {
            case CAN_OPEN:
                cacheSet = canOpenCache;
                break;
            case OPEN:
                cacheSet = openCache;
                break;
            case APPOINTED:
                cacheSet = appointedCache;
                break;
            default:
                break;
        }

        return cacheSet;
    }

    /** 构建Tutorial. */
    private Tutorial newTutorial(long dayTime) {
        Tutorial newTutorial = new Tutorial();
        newTutorial.startTime = dayTime;
        // Each slot ends 3300000 ms, 55 minutes, after its start.
        newTutorial.endTime = dayTime + 3300000L;
        return newTutorial;
    }

    /** 构建Tutorial: 已开放. */
    private Tutorial newOpenTutorial(long dayTime) {
        Tutorial tutorial = newTutorial(dayTime);
        tutorial.status = "open";
        return tutorial;
    }

    /** 构建Tutorial: 空. */
    private Tutorial newEmptyTutorial(long dayTime) {
        Tutorial tutorial = newTutorial(dayTime);
        tutorial.status = "empty";
        return tutorial;
    }

    /**
     * 是否存在下一周.
     *
     * @return 存在下一周为true
     */
    private boolean hasNextWeek() {
        // Checks only that the first day of the next window exists; getNextWeekSchedule
        // bounds-checks each later day.
        return weekIndex + 7 < dailySchedules.size();
    }

    /**
     * 切换下一周.
     *
     * @return 切换成功为true
     */
    public boolean nextWeek() {
        if (dailySchedules == null) {
            return false;
        }

        // Moves the window 7 entries forward and sets selectedDay to the new first day; unlike
        // prevWeek, the caches are kept.
        if (hasNextWeek()) {
            weekIndex = weekIndex + 7;
            syncDateToWeek();
            updateListener(true);
            return true;
        }
        return false;
    }

    /** 选中日同步为当前周首日. */
    private void syncDateToWeek() {
        // Leaves selectedDay unchanged when weekIndex is outside the list.
        if (weekIndex >= 0 && weekIndex < dailySchedules.size()) {
            TeacherDailyScheduleNew dailySchedule = dailySchedules.get(weekIndex);
            selectedDay = dailySchedule.startDate;
        }
    }

    /**
     * 是否存在上一周.
     *
     * @return 存在上一周为true
     */
    private boolean hasPrevWeek() {
        return weekIndex - 7 >= 0;
    }

    /**
     * 切换上一周.
     *
     * @return 切换成功为true
     */
    public boolean prevWeek() {
        if (dailySchedules == null) {
            return false;
        }

        if (hasPrevWeek()) {
            weekIndex = weekIndex - 7;
            syncDateToWeek();
            // Moving back clears all three caches before the listener redraws.
            clearCaches();
            updateListener(true);
            return true;
        }
        return false;
    }

    /** 清除缓存. */
    private void clearCaches() {
        // The three sets are created at field initialisation and never reassigned here, so each is
        // emptied in place.
        if (canOpenCache != null) {
            canOpenCache.clear();
        }

        if (openCache != null) {
            openCache.clear();
        }

        if (appointedCache != null) {
            appointedCache.clear();
        }
    }

    /**
     * 提交排版(更新).
     */
    public void reloadAndSubmit() {
        // Same as reloadSchedule but sends an update instead of a create.
        setEditable(false);
        submitSchedule(true);
    }

    /**
     * 验证选中周小于今天.
     *
     * @return 是否小于今天
     */
    public boolean isBeforeToday() {
        // After a week change, selectedDay is the first day of the shown window, so this compares
        // that day with today.
        return selectedDay < DateUtils.today();
    }

    /**
     * 是否编辑状态.
     *
     * @return 编辑中为true
     */
    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 是否存在边沿日.
     *
     * @return 存在为true
     */
    public boolean hasEdgeDay() {
        // True when any of the 7 shown days is a padding day added by padDailySchedules.
        for (int i = 0; i < 7; i++) {
            TeacherDailyScheduleNew daySchedule = getDailySchedule(i);
            if (daySchedule != null && daySchedule.isEdge()) {
                return true;
            }
        }
        return false;
    }
}
