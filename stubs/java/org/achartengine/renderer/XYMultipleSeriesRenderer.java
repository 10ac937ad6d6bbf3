// Stand-in for AChartEngine's XYMultipleSeriesRenderer (with the patched fork's title/annotation/dot bitmaps):
// the chart's settings; the placeholder chart draws none of them.
package org.achartengine.renderer;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<XYSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void setOrientation(Orientation orientation) {
    }

    public void setXTitlePro(String title) {
    }

    public void setYTitlePro(String title) {
    }

    public void setLabelsColor(int color) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsPadding(float padding) {
    }

    public void setYLabelsVerticalPadding(float padding) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setXLabels(int count) {
    }

    public void setYLabels(int count) {
    }

    public void setMargins(int[] margins) {
    }

    public void setXAxisMin(double min) {
    }

    public void setXAxisMax(double max) {
    }

    public void setYAxisMin(double min) {
    }

    public void setYAxisMax(double max) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setGridColor(int color) {
    }

    public void setShowGridX(boolean show) {
    }

    public void setShowAxes(boolean show) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setDotBitmap(Bitmap bitmap) {
    }

    public void setAnnotionBitMapPro(Bitmap bitmap) {
    }

    public void setTitleBitMapPro(Bitmap bitmap) {
    }
}
