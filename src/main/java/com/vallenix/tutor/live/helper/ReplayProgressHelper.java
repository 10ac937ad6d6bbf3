/*
 * Stores replay progress per episode as a fraction of the duration plus a save timestamp, in JSON
 * under the key episodeId + "v2". getReplayProgress falls back to a bare float stored under
 * episodeId + "v1" when no readable v2 entry exists. getReplayPercent turns the stored fraction
 * back into a resume position in the caller's duration units.
 */
package com.vallenix.tutor.live.helper;

import android.support.v4.util.Pair;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;

import unnamed.JsonUtils;
import unnamed.ReplayStorage;
import unnamed.Logger;
import unnamed.Logger;

public class ReplayProgressHelper
{
    private static Logger logger = Logger.of("pdfInfo");
    
    /**
     * Keys are the episode id followed by a version suffix; for example, episode 42 uses "42v2",
     * and its legacy key is "42v1".
     */
    private static final String SPLITTER = "v";
    private static final String CURRENT_VERSION = SPLITTER + "2";
    private static final String PREV_VERSION = SPLITTER + "1";

    public static class ReplayProgress extends BaseData
    {
        private float progress;
        private long timestamp;

        public ReplayProgress(float progress, long timestamp)
        {
            this.progress = progress;
            this.timestamp = timestamp;
        }
    }

    private static String progressKey(int episodeId)
    {
        return String.valueOf(episodeId) + CURRENT_VERSION;
    }
    
    private static String legacyProgressKey(int episodeId)
    {
        return String.valueOf(episodeId) + PREV_VERSION;
    }
    
    private static ReplayStorage getReplayStorage()
    {
        return ReplayStorage.getInstance("replay");
    }

    /**
     * Ignores a negative current time or a duration of zero or less, and clamps an overrun to the
     * end. For example, 300 of 1200 stores progress 0.25 together with the delegate's current
     * time.
     */
    public static void saveProgress(int episodeId, int currentTime, int durationTime)
    {
        if (currentTime < 0 || durationTime <= 0) return;

        if (currentTime > durationTime)
        {
            currentTime = durationTime;
        }
        ReplayProgress replayProgress = new ReplayProgress((float) (currentTime * 1.0 / durationTime), LiveAndroid.getDelegate().currentTimeMillis());
        getReplayStorage().putString(progressKey(episodeId), JsonUtils.toJson(replayProgress));
    }

    /**
     * When the v2 string gives no object, the legacy float is read instead, with -1 when that key
     * is also absent; legacy values always come with timestamp 0.
     */
    public static Pair<Float, Long> getReplayProgress(int episodeId)
    {
        String replayProgress = getReplayStorage().getString(progressKey(episodeId), "");
        ReplayProgress progress = JsonUtils.fromJson(replayProgress, ReplayProgress.class);
        if(progress == null)
        {
            float oldProgress = getReplayStorage().getFloat(legacyProgressKey(episodeId), -1.0f);
            return new Pair<Float, Long>(oldProgress, 0L);
        }
        return new Pair<Float, Long>(progress.progress, progress.timestamp);
    }

    /**
     * The result is in durationTime's units, 10 units before the saved point, and never below 0.
     * For example, duration 1200 and fraction 0.25 give 290, while fraction 0.005 gives 6 - 10 =
     * -4, which is clamped to 0. A fraction whose absolute value is 1 or more, such as a finished
     * replay or the missing-value default -1, gives 0.
     */
    public static int getReplayPercent(int episodeId, int durationTime)
    {
        float p = getReplayProgress(episodeId).first;
        int percent = Math.abs(p) >= 1 ? 0 : (int) (durationTime * p) - 10;
        percent = percent <= 0 ? 0 : percent;
        logger.info(String.format("getReplayPercent:%d:%f", episodeId, p));
        return percent;
    }
}
