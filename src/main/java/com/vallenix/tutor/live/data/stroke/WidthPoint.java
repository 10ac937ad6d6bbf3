package com.vallenix.tutor.live.data.stroke;

/**
 * A point of a drawn stroke, as a fraction of the page's width and height.
 */
public class WidthPoint extends Point {

    public WidthPoint(float x, float y) {
        super(x, y);
    }

    @Override
    public String toString() {
        return "(" + getX() + ", " + getY() + ")";
    }
}
