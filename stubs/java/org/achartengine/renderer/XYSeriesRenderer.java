// Stand-in for AChartEngine's XYSeriesRenderer: the look of one line; the placeholder chart draws none of it.
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYSeriesRenderer {

    public void setColor(int color) {
    }

    public void setLineWidth(float width) {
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
