/*
 * Read-only view of one whiteboard stroke: its id, StrokeType, the ids it erases, its points on a
 * width-by-height surface, and a color. PEN_TYPE pairs each pen code with an Android color.
 */
package com.vallenix.tutor.live.data.stroke;

import android.graphics.Color;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IStroke {
    /**
     * PEN_NONE and PEN_GREEN share Color.GREEN, so getColor alone cannot tell them apart.
     */
    enum PEN_TYPE {
        PEN_NONE(0, Color.GREEN),
        @Deprecated
        PEN_ERASE(1, Color.TRANSPARENT),
        PEN_RED(2, Color.RED),
        PEN_GREEN(3, Color.GREEN),
        PEN_BLUE(4, Color.BLUE),
        ;
        private static final Map<Integer, PEN_TYPE> INT2VALUE;

        static {
            INT2VALUE = new HashMap<Integer, PEN_TYPE>();
            for (PEN_TYPE t : values()) {
                INT2VALUE.put(t.toInt(), t);
            }
        }

        private final int value;
        private final int color;

        private PEN_TYPE(int value, int color) {
            this.value = value;
            this.color = color;
        }

        public int toInt() {
            return value;
        }

        public int getColor() {
            return this.color;
        }

        /**
         * Unknown codes return PEN_NONE rather than null; for example 4 gives PEN_BLUE and 7 gives
         * PEN_NONE.
         */
        public static PEN_TYPE fromInt(int i) {
            PEN_TYPE t = INT2VALUE.get(i);
            return t == null ? PEN_NONE : t;
        }
    }

    long getId();

    StrokeType getType();

    /** The strokes an ERASE_STROKE takes away. */
    List<Long> getErasedIds();

    /** A pen stroke's points, on a surface of getWidth x getHeight. */
    List<Point> getPoints();

    int getWidth();

    int getHeight();

    int getColor();
}
