// Stand-in for AChartEngine's GraphicalView (the chart library is not served): draws the chart in its
// plainest form. On the renderer's background colour: horizontal grid lines at the y label steps,
// each series as straight segments in its colour and line width, scaled to the axis ranges inside
// the margins (points outside the ranges are not drawn), the dot bitmap at each annotated point with
// the annotation bitmap to its right, and the title bitmap at the top centre. Labels are not drawn.
package org.achartengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        canvas.drawColor(r.getBackgroundColor());
        int[] margins = r.getMargins(); // top, left, bottom, right
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        Paint paint = new Paint();
        if (r.isShowGridX()) {
            paint.setColor(r.getGridColor());
            for (int i = 0; i <= r.getYLabels(); i++) {
                float y = top + (bottom - top) * i / r.getYLabels();
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        for (int s = 0; s < dataset.getSeries().size(); s++) {
            XYSeries series = dataset.getSeries().get(s);
            XYSeriesRenderer line = r.getSeriesRenderers().get(s);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getLineWidth());
            float[] last = null;
            for (double[] point : series.getPoints()) {
                float[] at = toPixel(point, left, top, right, bottom);
                if (last != null && at != null) {
                    canvas.drawLine(last[0], last[1], at[0], at[1], paint);
                }
                last = at;
            }
            for (double[] point : series.getAnnotations()) {
                float[] at = toPixel(point, left, top, right, bottom);
                if (at == null) {
                    continue;
                }
                Bitmap dot = r.getDotBitmap();
                float x = at[0];
                if (dot != null) {
                    canvas.drawBitmap(dot, x - dot.getWidth() / 2f, at[1] - dot.getHeight() / 2f, null);
                    x += dot.getWidth() / 2f;
                }
                Bitmap annotation = r.getAnnotationBitmap();
                if (annotation != null) {
                    canvas.drawBitmap(annotation, x, at[1] - annotation.getHeight() / 2f, null);
                }
            }
        }
        Bitmap title = r.getTitleBitmap();
        if (title != null) {
            canvas.drawBitmap(title, (getWidth() - title.getWidth()) / 2f, 0, null);
        }
    }

    /** The point's place in the area between the margins, or null when it is outside the axis ranges. */
    private float[] toPixel(double[] point, float left, float top, float right, float bottom) {
        XYMultipleSeriesRenderer r = renderer;
        if (point[0] < r.getXAxisMin() || point[0] > r.getXAxisMax()
                || point[1] < r.getYAxisMin() || point[1] > r.getYAxisMax()) {
            return null;
        }
        double x = (point[0] - r.getXAxisMin()) / (r.getXAxisMax() - r.getXAxisMin());
        double y = (point[1] - r.getYAxisMin()) / (r.getYAxisMax() - r.getYAxisMin());
        return new float[] { (float) (left + x * (right - left)), (float) (bottom - y * (bottom - top)) };
    }
}
