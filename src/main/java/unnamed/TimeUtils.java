package unnamed;

import com.vallenix.tutor.common.data.TimeRangeData;

public class TimeUtils {

    public static int getDurationHours(TimeRangeData range) {
        // Millisecond times rounded up to whole hours: 90 minutes gives 2, exactly 60 gives 1, and
        // zero gives 0.
        return (int) Math.ceil((range.endTime - range.startTime) * 1.0 / (60 * 1000 * 60));
    }
}
