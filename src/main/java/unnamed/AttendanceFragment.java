/*
 * Turns the attendance figures for one episode into screen content. onCreate builds a presenter
 * from the "episode_id" argument, onViewReady attaches this fragment as the presenter's view and
 * asks it to load, and the presenter reports back through the show methods. The body view captured
 * in setupBody is held weakly in viewRef, and every callback resolves it first and returns quietly
 * when it is gone. showAttendanceDistribution builds an AChartEngine cubic line chart of
 * per-minute counts with the peak value annotated, and viewToBitmap renders two inflated layouts
 * to bitmaps for the annotation and the title.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.tutor.common.netapi.NetApiException;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class AttendanceFragment extends AbstractLoadFragment implements AttendanceStatsPresenter.AttendanceView {

    private AttendanceStatsPresenter presenter;

    /**
     * Weak handle on the body view set in setupBody. Callbacks go through FragmentLocator.resolve
     * and stop when it yields null, so late presenter results do not touch a discarded view.
     */
    WeakReference<View> viewRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Missing arguments are replaced with an empty Bundle, so getInt falls back to 0 as the
        // episode id instead of failing.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        int episodeID = bundle.getInt("episode_id");
        presenter = new AttendanceStatsPresenter(episodeID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar;
    }

    /**
     * Supplies the attendance body layout, paired with the navbar layout from getHeadLayoutId.
     */
    @Override
    protected int getHeadType() {
        return R.layout.fragment_attendance;
    }

    @Override
    protected void setupHead(View head) {
        setNavbarTitleRes(R.string.attdence_title);
    }

    @Override
    protected void setupBody(View body) {
        viewRef = new WeakReference<>(body);
    }

    @Override
    public void showAttendanceRates(float rate, float average) {
        View body = FragmentLocator.resolve(viewRef);
        if (body == null) {
            return;
        }
        ViewBinder binder = ViewBinder.bind(body);
        // The rate is floored before the int cast and printed without decimals, so 87.9 shows as
        // "87".
        binder.setText(R.id.all_attdence_rate, String.format("%d", (int) Math.floor(rate)));
    }

    @Override
    public void showAttendanceDistribution(int socket, int[] exits) {
        View body = FragmentLocator.resolve(viewRef);
        if (body == null) {
            return;
        }
        FrameLayout frameLayout;
        // A missing chart frame, or a view of another type at that id, ends the method without
        // drawing anything.
        try {
            frameLayout = (FrameLayout) body.findViewById(R.id.frame_chart);
        } catch (Exception e) {
            return;
        }

        if (frameLayout == null) {
            return;
        }

        // data
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries exitSeries = new XYSeries("在线人数");

        int xSize = exits.length;
        int maxNumber = 0;
        int maxIndex = 0;
        boolean isAnnotation = false;

        // Negative counts are skipped, so they leave a gap in x rather than a point. maxNumber and
        // maxIndex track the first highest count: {3, 7, -1, 7} gives maxNumber 7 at index 1.
        for (int i = 0; i < xSize; i++) {
            if (exits[i] < 0) {
                continue;
            }
            exitSeries.add(i, exits[i]);
            isAnnotation = true;
            if (exits[i] > maxNumber) {
                maxNumber = exits[i];
                maxIndex = i;
            }
        }

        // When no count was kept (an empty array or all negative), a single point is placed at
        // Integer.MAX_VALUE. That is far outside the fixed 0–135 x range, so the series is not
        // empty but nothing is plotted in view.
        if (!isAnnotation) {
            exitSeries.add(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        // The y label count and axis top both derive from the peak. maxNumber 100 gives ceil(5.33)
        // = 6, then 30 labels, and maxY = 30*5 + 30*0.7 = 171. maxNumber 0 gives 0, which falls
        // back to 1 label and maxY 5.7.
        int yCount = (int) Math.ceil(maxNumber * 4.0f / 75.0f);
        yCount = yCount * 5 > 1 ? yCount * 5 : 1;
        double maxY = yCount * 5 + yCount * 0.7;

        // The peak annotation is added in every case; with no kept counts it reads "0" at (0, 0).
        exitSeries.addAnnotation(String.valueOf(maxNumber), maxIndex, maxNumber);

        dataset.addSeries(exitSeries);

        // render
        XYMultipleSeriesRenderer multipleRenderer = new XYMultipleSeriesRenderer();
        multipleRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        multipleRenderer.setXTitlePro("分钟");
        multipleRenderer.setYTitlePro("在线人数");
        multipleRenderer.setLabelsColor(ResourceUtils.getColor(R.color.text_grey));

        multipleRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleRenderer.setXLabelsAlign(Paint.Align.RIGHT);
        multipleRenderer.setYLabelsPadding(20);
        multipleRenderer.setYLabelsVerticalPadding(0);
        multipleRenderer.setLabelsTextSize(ScreenUtils.getDimensionPixels(R.dimen.text_size_20));
        // 30 x labels are spread over the fixed 0–135 range, while the yCount computed above sets
        // the y label count.
        multipleRenderer.setXLabels(30);
        multipleRenderer.setYLabels(yCount);

        int[] margins = {ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(30), 0, ScreenUtils.dpToPx(20)};
        multipleRenderer.setMargins(margins);

        multipleRenderer.setXAxisMin(0);
        multipleRenderer.setXAxisMax(135);
        multipleRenderer.setYAxisMin(0);
        multipleRenderer.setYAxisMax(maxY);

        int labelColor = ResourceUtils.getColor(R.color.text_grey);
        multipleRenderer.setXLabelsColor(labelColor);
        multipleRenderer.setYLabelsColor(0, labelColor);

        multipleRenderer.setGridColor(ResourceUtils.getColor(R.color.background_white3));
        multipleRenderer.setShowGridX(true);

        multipleRenderer.setShowAxes(false);
        multipleRenderer.setBackgroundColor(ResourceUtils.getColor(R.color.background_white));
        // The margin colour has alpha 0, so the margins show whatever lies behind the chart.
        multipleRenderer.setMarginsColor(Color.argb(0, 0x01, 0x01, 0x01));

        // Both the global and per-axis pan and zoom switches are turned off, together with
        // external zoom and clicks, so the chart is a static picture.
        multipleRenderer.setPanEnabled(false);
        multipleRenderer.setPanEnabled(false, false);
        multipleRenderer.setZoomEnabled(false);
        multipleRenderer.setZoomEnabled(false, false);
        multipleRenderer.setExternalZoomEnabled(false);
        multipleRenderer.setClickEnabled(false);

        XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
        lineRenderer.setColor(ResourceUtils.getColor(R.color.line_red));
        lineRenderer.setLineWidth(ScreenUtils.dpToPx(2));
        lineRenderer.setPointStrokeWidth(0.0f);

        lineRenderer.setFillPoints(true);

        lineRenderer.setAnnotationsTextAlign(Paint.Align.LEFT);
        lineRenderer.setAnnotationsColor(Color.RED);

        lineRenderer.setShowLegendItem(false);

        multipleRenderer.addSeriesRenderer(lineRenderer);

        // set point dot Bitmap
        Bitmap dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dot);

        // The dot bitmap is applied only when decoding worked and there is a positive peak to
        // mark.
        if (dotBitmap != null && isAnnotation && maxNumber > 0) {
            multipleRenderer.setDotBitmap(dotBitmap);
        }

        if (isAnnotation) {
            // The annotation layout is inflated against frameLayout for its layout params without
            // being attached, then filled with the peak count and flattened into a bitmap for the
            // renderer. viewToBitmap may return null here.
            View annotationView = layoutInflater.inflate(R.layout.view_attendance_annotation, frameLayout, false);
            if (annotationView != null) {
                ViewBinder.bind(annotationView).setText(R.id.attdance_annotation_number,
                        String.format("%d", maxNumber));
                multipleRenderer.setAnnotionBitMapPro(viewToBitmap(annotationView));
            }
        }

        // The title layout shows the socket value through the annotation_people string and is
        // handed to the renderer as a bitmap in the same way.
        View titleView = layoutInflater.inflate(R.layout.view_attendance_title, frameLayout, false);
        if (titleView != null) {
            ViewBinder.bind(titleView).setText(R.id.attendance_title_number,
                    ResourceUtils.getString(R.string.annotation_people, socket));
            multipleRenderer.setTitleBitMapPro(viewToBitmap(titleView));
        }
        // 0.1f is the smoothness passed to the cubic line chart.
        GraphicalView graphicalView = ChartFactory.getCubeLineChartView(getActivity(), dataset, multipleRenderer, 0.1f);
        graphicalView.setBackgroundColor(Color.WHITE);
        if (frameLayout != null) {
            frameLayout.addView(graphicalView);
        }
    }

    @Override
    public void showLoadError(boolean isNetError, NetApiException ex) {
        // Both branches can run: a network error shows the initial error state, and any exception
        // is also passed to showError.
        if (isNetError) {
            super.showInitError();
        }

        if (ex != null) {
            super.showError(ex);
        }

    }

    @Override
    public void showLoading() {
        // Loading is reported by switching straight to the content state rather than showing a
        // progress indicator.
        showContent();
    }

    public void showMessage(String str) {
        View body = FragmentLocator.resolve(viewRef);
        if (body == null) {
            return;
        }
        ViewBinder binder = ViewBinder.bind(body);
        // Puts the message on the abnormal page and hides the normal page; showNotFound and
        // showGone call this with their own strings.
        binder.setText(R.id.abnormal_text, str).setVisibility(R.id.page_normal, View.GONE)
                .setVisibility(R.id.page_abnormal, View.VISIBLE);
    }

    @Override
    public void showNotFound() {
        showMessage(ResourceUtils.getString(R.string.attendance_not_found));
    }

    @Override
    public void showGone() {
        showMessage(ResourceUtils.getString(R.string.attendance_course_invalid));
    }

    private Bitmap viewToBitmap(View view) {
        // Returns null when view is null or when any step throws. For example, a zero measured
        // width or height makes Bitmap.createBitmap throw, and that exception is caught here.
        Bitmap bitmap = null;
        if (view != null)
            try {
                view.measure(-2, -2);
                // The view is laid out at its measured size before drawing, because an inflated
                // view that was never attached has no size of its own.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                Bitmap drawnBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(drawnBitmap);
                view.draw(canvas);
                bitmap = drawnBitmap;
            } catch (Exception e) {

            }
        return bitmap;
    }

    @Override
    protected void refresh() {
        presenter.loadAttendance();
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View container, Bundle savedInstanceState) {
        super.onViewReady(inflater, container, savedInstanceState);
        // The view is attached before refresh so the presenter has a target for the results of
        // loadAttendance.
        presenter.setView(this);
        refresh();
    }

}
