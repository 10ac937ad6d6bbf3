/*
 * Controls a beauty-filter panel with two seek bars, one for whitening and one for smoothing,
 * whose positions are stored as integer progress in preferences and converted to doubles for the
 * caller. The panel view is inflated lazily on the first setPanelVisible call, either from a
 * ViewStub or from a view already in the hierarchy, and only then are the seek bars, cover and
 * seek area wired up. Each progress change writes the new progress to preferences and passes both
 * current degrees to PanelCallback.onDegreesChanged. Static readers return the stored degrees
 * without needing a panel instance.
 */
package com.vallenix.tutor.live.module;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.SeekBar;

import com.zensazo.tutor.teacher.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.PrefsHelper;
import unnamed.CoverClickListener;
import unnamed.SeekAreaTouchListener;
import unnamed.SmoothPostRunnable;
import unnamed.WhitenPostRunnable;

/**
 * 美颜面板控制器.
 */
public class BeautifyPanel implements SeekBar.OnSeekBarChangeListener {
    private static final String PREF_KEY_WHITEN_DEGREE = "whiten_degree";
    private static final String PREF_KEY_SMOOTH_DEGREE = "smooth_degree";
    /**
     * Seek bar maxima: whitening progress runs 0 to 400, giving degrees of about 1.01 to 5.01, and
     * smoothing runs 0 to 80, giving 0.0 to 0.8.
     */
    private static final int WHITEN_MAX = 400;
    private static final int SMOOTH_MAX = 80;
    /**
     * Used when a key has never been written; 20 gives a whitening degree of about 1.21, and 50
     * gives a smoothing degree of 0.5.
     */
    private static final int WHITEN_DEFAULT = 20;
    private static final int SMOOTH_DEFAULT = 50;

    /**
     * Source-only marker for String parameters meant to hold one of the two preference keys; it is
     * discarded at compile time and enforces nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PrefKey {}

    private View rootView;
    private View panelView;
    private PanelCallback callback;
    private SeekBar whitenSeekBar;
    private SeekBar smoothSeekBar;
    private View coverView;
    /**
     * Filled once in the constructor from callback.getItemIds(); ids that resolve to no view are
     * dropped.
     */
    private List<View> itemViews;

    /**
     * Loaded from preferences when the panel is inflated and replaced on each progress change;
     * both degrees are always sent to the callback together.
     */
    private double whitenDegree;
    private double smoothDegree;

    public interface PanelCallback {
        int[] getItemIds();
        void onDegreesChanged(double smoothDegree, double whitenDegree);
    }

    public BeautifyPanel(@NonNull View rootView, @NonNull PanelCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
        collectItemViews();
    }

    private void collectItemViews() {
        itemViews = new ArrayList<>();
        // getItemIds() is called twice, once for the emptiness check and once for the loop; an
        // empty result leaves itemViews empty.
        if (!ArrayUtils.isEmpty(callback.getItemIds())) {
            for (int id : callback.getItemIds()) {
                View view = rootView.findViewById(id);
                if (view != null) {
                    itemViews.add(view);
                }
            }
        }
    }

    private void setItemsVisibility(boolean visible) {
        for (View view : itemViews) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The callback's item views are hidden whether the panel is being shown or hidden. Showing the
     * panel also queues one runnable on each seek bar, to run later on the UI thread.
     */
    public void setPanelVisible(boolean visible) {
        ensurePanelInflated();
        if (panelView != null) {
            setItemsVisibility(false);
            panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                whitenSeekBar.post(new WhitenPostRunnable(this));
                smoothSeekBar.post(new SmoothPostRunnable(this));
            }
        }
    }

    private void ensurePanelInflated() {
        // The body runs only while panelView is null, so the seek bar limits and listeners are
        // attached only once.
        if (null == panelView) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.beautify_panel_stub);
            if (stub != null) {
                panelView = stub.inflate();
            } else {
                // Used when no stub is found, for example when the panel is already present in the
                // layout.
                panelView = rootView.findViewById(R.id.beautify_panel);
            }

            whitenSeekBar = (SeekBar) panelView.findViewById(R.id.whiten_degree);
            smoothSeekBar = (SeekBar) panelView.findViewById(R.id.smooth_degree);

            whitenSeekBar.setMax(WHITEN_MAX);
            smoothSeekBar.setMax(SMOOTH_MAX);

            whitenSeekBar.setOnSeekBarChangeListener(this);
            smoothSeekBar.setOnSeekBarChangeListener(this);

            coverView = panelView.findViewById(R.id.cover);
            coverView.setOnClickListener(new CoverClickListener(this));
            panelView.findViewById(R.id.seek_area).setOnTouchListener(new SeekAreaTouchListener(this));

            // Degrees come from preferences, not from the seek bar positions, which are not set
            // here.
            whitenDegree = getWhitenDegree();
            smoothDegree = getSmoothDegree();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("--zhangsan--", "onProgressChanged: progress = " + progress);

        // Any seek bar other than the whitening one is treated as the smoothing bar.
        if (seekBar.getId() == R.id.whiten_degree) {
            // Example: progress 100 gives 1.0 + 1.01, about 2.01. The sum is computed in float and
            // then widened, so the double carries float rounding. This must match getDegreeValue.
            whitenDegree = progress / 100.0f + 1.01f;
            writePref(PREF_KEY_WHITEN_DEGREE, progress);
        } else {
            smoothDegree = progress / 100.0f;
            writePref(PREF_KEY_SMOOTH_DEGREE, progress);
        }

        if (null != callback) {
            Log.e("--zhangsan--", "onProgressChanged: degress " + smoothDegree + ", " + whitenDegree);
            callback.onDegreesChanged(smoothDegree, whitenDegree);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static int readPref(@PrefKey String key) {
        return PrefsHelper.get().getInt(key, defaultDegree(key));
    }

    private static void writePref(@PrefKey String key, int value) {
        PrefsHelper.get().putInt(key, value);
    }

    /**
     * Any key other than the whitening key falls back to the smoothing default.
     */
    private static int defaultDegree(@PrefKey String key) {
        return PREF_KEY_WHITEN_DEGREE.equals(key) ? WHITEN_DEFAULT : SMOOTH_DEFAULT;
    }

    /**
     * Returns the raw stored progress, not a converted degree, for any key string.
     */
    public static int readDegree(String key) {
        return readPref(key);
    }

    /**
     * Uses the same conversion as onProgressChanged, so stored progress and live degrees agree.
     */
    private static double getDegreeValue(@PrefKey String key) {
        int progress = readPref(key);
        if (PREF_KEY_WHITEN_DEGREE.equals(key)) {
            return progress / 100.0f + 1.01f;
        }
        return progress / 100.0f;
    }

    public static double getWhitenDegree() {
        return getDegreeValue(PREF_KEY_WHITEN_DEGREE);
    }

    public static double getSmoothDegree() {
        return getDegreeValue(PREF_KEY_SMOOTH_DEGREE);
    }

    /**
     * Static accessors that reach the panel's private state; the seek bars stay null until the
     * panel has been inflated.
     */
    public static SeekBar getWhitenSeekBar(BeautifyPanel panel) {
        return panel.whitenSeekBar;
    }

    public static void applyItemsVisibility(BeautifyPanel panel, boolean visibility) {
        panel.setItemsVisibility(visibility);
    }

    public static SeekBar getSmoothSeekBar(BeautifyPanel panel) {
        return panel.smoothSeekBar;
    }
}
