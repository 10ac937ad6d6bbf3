/*
 * Loads attendance data for one episode and turns it into a per-minute count array and two
 * whole-number percentages for the view. loadAttendance checks that an id was given, asks
 * EpisodeTeacherApi for the data, and on success parses the JSON into attendanceInfo before
 * renderAttendance reads that field. Each failed check reports through the view with its own code,
 * U1001 to U1004, while HTTP 404 and 410 get their own screens.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.AttendanceNode;
import com.vallenix.tutor.data.course.EpisodeAttendanceInfo;

import java.util.Arrays;
import java.util.List;

public class AttendanceStatsPresenter extends BasePresenter {

    private EpisodeTeacherApi episodeApi;
    private EpisodeAttendanceInfo attendanceInfo;
    private AttendanceView view;
    /**
     * Zero means no episode was given, and loadAttendance refuses to send a request for it.
     */
    private int episodeId = 0;

    private final String loadErrorMessage = "加载出勤数据错误";

    public interface AttendanceView {
        void showLoading();
        void showAttendanceRates(float attendanceRate, float oneHourRate);
        void showAttendanceDistribution(int totalStudentCount, int[] countDistribution); // index: minute(min: 0, max: 120), value: count(min: 0), -1 if no sample for this minute
        void showLoadError(boolean showContent, NetApiException e);
        void showError(String title, String code);

        void showNotFound();
        void showGone();
    }

    public AttendanceStatsPresenter(int episodeId) {
        // view starts as the object ProxyFactory.create returns for AttendanceView, and setView
        // ignores null, so the field is replaced only by a supplied view.
        this.view = ProxyFactory.create(AttendanceView.class);
        this.episodeApi = new EpisodeTeacherApi(this);

        this.episodeId = episodeId;
    }

    public void setView(AttendanceView view) {
        if (view != null) {
            this.view = view;
        }
    }

    public void loadAttendance() {
        if (episodeApi == null || episodeId == 0) {
            view.showLoadError(true, null);
            view.showError(loadErrorMessage, "U1001");
            return;
        }
        episodeApi.getAttendanceInfo(episodeId, new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if (response == null || response.data == null) {
                    view.showError(loadErrorMessage, "U1002");
                    view.showLoadError(true, null);
                    return;
                }

                // Stored in the field rather than passed on, because renderAttendance reads
                // attendanceInfo directly.
                attendanceInfo = JsonUtils.fromJson(response.data, EpisodeAttendanceInfo.class);
                if (attendanceInfo == null) {
                    view.showError(loadErrorMessage, "U1003");
                    view.showLoadError(true, null);
                    return;
                }

                renderAttendance();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException error) {
                if (error != null) {
                    // Only 404 and 410 return early; any other code, or a null error, falls
                    // through to showLoadError with that error.
                    switch (error.code) {
                        case 404:
                            view.showLoading();
                            view.showNotFound();
                            return;
                        case 410:
                            view.showLoading();
                            view.showGone();
                            return;
                    }
                }
                view.showLoadError(true, error);
            }
        });
    }

    private void renderAttendance() {
        if (attendanceInfo == null) {
            view.showLoadError(true, null);
            view.showError(loadErrorMessage, "U1004");
            return;
        } else {
            view.showLoading();
        }

        // 121 slots cover minutes 0 to 120 inclusive, so a minute value is used as an index
        // without shifting.
        int[] attendanceArray = new int[120 + 1];
        Arrays.fill(attendanceArray, -1); // 默认值为-1
        List<AttendanceNode> attendances = attendanceInfo.getAttendanceDistribution();
        if (attendances != null) {
            int sampleMinute;
            int sampleStudentCount;
            for (AttendanceNode it : attendances) {
                if (it == null) {
                    continue;
                }

                // The sample time is divided by 60 and truncated, so 150 gives minute 2 and 7199
                // gives minute 119; samples outside 0 to 120 or with a negative count are dropped,
                // and a later node for the same minute overwrites an earlier one.
                sampleMinute = (int)(it.getSampleTime() / 60.0);
                sampleStudentCount = it.getAttendanceCount();
                if (sampleMinute < 0 || sampleMinute > 120 || sampleStudentCount < 0) {
                    continue;
                }

                attendanceArray[sampleMinute] = sampleStudentCount;
            }
        }

        view.showAttendanceDistribution(attendanceInfo.getAllStudentCount(), attendanceArray);
        // Rates are truncated whole percents passed into float parameters, e.g. 45 attending of 60
        // gives 75.
        int attendanceRate = calculatePercent(attendanceInfo.getAttendanceStudentCount(), attendanceInfo.getAllStudentCount());       // 出勤率
        int oneHourAttendanceRate = calculatePercent(attendanceInfo.getOneHourAttendanceStudentCount(), attendanceInfo.getAllStudentCount());
        view.showAttendanceRates(attendanceRate, oneHourAttendanceRate);
    }

    private int calculatePercent(int numerator, int denominator) {
        // Multiplies by 100 before dividing so the fraction is not lost: 2 of 3 becomes 200 / 3.0
        // = 66.67, cast down to 66.
        return (int)((double)(numerator * 100) / denominator);
    }

}
