package unnamed;

import android.app.Activity;
import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * A tap on a room's engine statistics closes them (their container, as the room's
 * setStatisticsVisible(false) does).
 */
public class StatisticsClickListener implements View.OnClickListener {
    private final Activity activity;

    public StatisticsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View container = activity.findViewById(R.id.live_engine_statistics_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
