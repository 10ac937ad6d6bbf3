/*
 * A two-float point with both exact and tolerance-based equality.
 */
package com.vallenix.tutor.live.data.stroke;

import com.vallenix.tutor.live.common.data.BaseData;

public class Point extends BaseData {

    private float x;
    private float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }



    /**
     * Compares bit patterns, so NaN equals NaN here while 0.0f and -0.0f differ. A subclass
     * instance never equals a Point, because the classes must match exactly.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean result = false;
        if (this == other) {
            result = true;
        } else if ((other != null) && (other.getClass() == getClass())) {
            Point rhs = ((Point) other);
            result = true
                    && (Float.floatToIntBits(x) == Float.floatToIntBits(rhs.x))
                    && (Float.floatToIntBits(y) == Float.floatToIntBits(rhs.y));
        }
        return result;
    }

    /**
     * The tolerance is inclusive on each axis: (1.0, 2.0) and (1.05, 2.0) match with epsilon 0.1.
     * A null argument gives false, and a NaN difference counts as a match because NaN > epsilon is
     * false.
     */
    public boolean epsilonEquals(Point other, float epsilon)
    {
        return (other != null) && !(Math.abs((other.x - x))> epsilon) && !(Math.abs((other.y - y))> epsilon);
    }

    public float getX()
    {
        return this.x;
    }

    public float getY()
    {
        return this.y;
    }


}
