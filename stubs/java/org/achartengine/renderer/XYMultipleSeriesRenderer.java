// Stand-in for AChartEngine's XYMultipleSeriesRenderer (with the patched fork's title/annotation/dot bitmaps):
// the chart's settings. It keeps those the chart draws with (margins, axis ranges, y label count for the
// grid, grid and background colours, the bitmaps); labels, titles, axes, pan, zoom and clicks are not kept.
package org.achartengine.renderer;

import android.graphics.Bitmap;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setter here that has no field behind it has an empty body, so what it is given has no
 * effect on how GraphicalView draws the chart.
 */
public class XYMultipleSeriesRenderer {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private int[] margins = { 0, 0, 0, 0 };
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;
    private int yLabels;
    private int gridColor;
    private boolean showGridX;
    private int backgroundColor;
    private Bitmap dotBitmap;
    private Bitmap annotationBitmap;
    private Bitmap titleBitmap;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public List<XYSeriesRenderer> getSeriesRenderers() {
        return renderers;
    }

    /**
     * This does nothing here, so a VERTICAL chart is drawn the same as a HORIZONTAL one;
     * AChartEngine's renderer keeps the orientation for the chart to use.
     */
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
        yLabels = count;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public void setShowAxes(boolean show) {
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * This is ignored here, so the margins show the background colour that GraphicalView fills the
     * whole view with; AChartEngine paints the margins in this colour.
     */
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
        dotBitmap = bitmap;
    }

    public Bitmap getDotBitmap() {
        return dotBitmap;
    }

    public void setAnnotionBitMapPro(Bitmap bitmap) {
        annotationBitmap = bitmap;
    }

    public Bitmap getAnnotationBitmap() {
        return annotationBitmap;
    }

    public void setTitleBitMapPro(Bitmap bitmap) {
        titleBitmap = bitmap;
    }

    public Bitmap getTitleBitmap() {
        return titleBitmap;
    }
}
