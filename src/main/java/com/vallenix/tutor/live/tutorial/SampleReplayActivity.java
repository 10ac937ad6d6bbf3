/*
 * Replay screen for sample videos that reuses the whole ReplayActivity flow with its own layout
 * and keynote settings. It starts the replay without the loading dialog, sets a description line
 * that can include the teacher's nickname, and closes directly on back.
 */
package com.vallenix.tutor.live.tutorial;

import android.view.View;

import com.vallenix.tutor.live.common.data.course.EpisodeCategory;
import com.vallenix.tutor.live.frog.TStat;

import com.zensazo.tutor.teacher.R;
import unnamed.ViewBinder;
import unnamed.AppLogger;
import unnamed.ResourceUtils;
import unnamed.ReplayCacheManager;
import unnamed.KeynoteSettingsFactory;

public class SampleReplayActivity extends ReplayActivity {

    @Override
    protected void setupViews() {
        super.setupViews();
        findViewById(R.id.live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String desc = ResourceUtils.getString(R.string.live_sample_video);
        // The teacher's nickname is prefixed, and a display event is logged, only when a teacher
        // with a nonzero id is present.
        if (episode != null && episode.teacher != null && episode.teacher.id != 0) {
            desc = episode.teacher.nickname + "的" + desc;
            TStat.log(episode.teacher.id, "event", new String[]{"teacherProfileProduction", "display"});
        }
        ViewBinder.setText(getRootView(), R.id.live_course_desc, desc);
        // Solution episodes read and delete from the solution cache instead of the default one.
        if (episode != null && episode.getEpisodeCategory() == EpisodeCategory.solution) {
            cacheManager = ReplayCacheManager.getSolutionInstance();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_sample_replay;
    }

    @Override
    protected void initPlayback() {
        startReplay();
    }

    @Override
    public void onDestroy() {
        // The controller is released before the base onDestroy, and any exception is logged as a
        // warning.
        try {
            replayController.release();
            replayController.removeCallback(this);
        } catch (Exception exception) {
            AppLogger.warn(exception.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Finishes directly instead of going through the default back handling.
        finish();
    }

    @Override
    protected KeynoteSettingsFactory.KeynoteSettings getSourceFactory() {
        return KeynoteSettingsFactory.getSample();
    }
}
