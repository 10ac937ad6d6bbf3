// Stand-in for AChartEngine's XYSeries: a list of points and the points that carry an annotation
// (the chart draws the renderer's annotation bitmap there, so the title and text are not kept).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> points = new ArrayList<>();
    private final List<double[]> annotations = new ArrayList<>();

    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public void addAnnotation(String text, double x, double y) {
        annotations.add(new double[] { x, y });
    }

    public List<double[]> getPoints() {
        return points;
    }

    public List<double[]> getAnnotations() {
        return annotations;
    }
}
