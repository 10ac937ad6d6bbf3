// Stand-in for AChartEngine's XYSeriesRenderer: the look of one line; the chart keeps its colour and
// line width, and draws no points or annotation text.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYSeriesRenderer {
    private int color;
    private float lineWidth;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStrokeWidth(float width) {
    }

    public void setFillPoints(boolean fill) {
    }

    public void setAnnotationsTextAlign(Paint.Align align) {
    }

    public void setAnnotationsColor(int color) {
    }

    public void setShowLegendItem(boolean show) {
    }
}
