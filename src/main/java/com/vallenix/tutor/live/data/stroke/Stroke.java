/*
 * Represents one drawn stroke (its type, id, begin time, pen type and list of width points) and
 * converts to and from the StrokeMessage form. PENTYPE maps the stored integer pen type to a fixed
 * ARGB color, and getColor2 falls back to that color when no nonzero color is held. fromProtoList
 * converts a whole message list by calling the single-message constructor for each element.
 */
package com.vallenix.tutor.live.data.stroke;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StrokeMessage;

@Deprecated
public class Stroke {
    /**
     * Pen kinds keyed by the integer code stored in penType, each paired with an ARGB color;
     * PEN_NONE carries the same color value as PEN_GREEN.
     */
    public enum PENTYPE {
        PEN_NONE(0, 0xFF00FF00),
        @Deprecated PEN_ERASE(1, 0x00000000),// 擦除
        PEN_RED(2, 0xFFFF0000),// 红色
        PEN_GREEN(3, 0xFF00FF00),// 绿色
        PEN_BLUE(4, 0xFF0000FF);// 蓝色

        private final int value;
        private final int color;
        // must after the last element
        private static final Map<Integer, PENTYPE> INT2VALUE = new HashMap<Integer, PENTYPE>();

        static {
            for (PENTYPE item : PENTYPE.values()) {
                INT2VALUE.put(item.toInt(), item);
            }
        }

        PENTYPE(int value, int color) {
            this.value = value;
            this.color = color;
        }

        public int toInt() {
            return value;
        }

        public int getColor() {
            return color;
        }

        /**
         * Codes outside 0 to 4, such as the field default -1, have no map entry and fall back to
         * PEN_NONE instead of null, so callers can call getColor on the result directly.
         */
        public static PENTYPE fromInt(int value) {
            PENTYPE type = INT2VALUE.get(value);
            return type == null ? PEN_NONE : type;
        }
    }

    private StrokeType strokeType = StrokeType.UNKNOWN;
    private int id = -1;
    private int beginTime = -1;
    private int penType = -1;
    private int color = 0;
    private List<WidthPoint> points = new ArrayList<WidthPoint>();
    private List<WidthPoint> tempPoints = new ArrayList<WidthPoint>();

    /**
     * A null list yields null and an empty list yields an empty list; a null element still becomes
     * a Stroke, because the message constructor keeps the defaults when given null.
     */
    public static List<Stroke> fromProtoList(List<StrokeMessage> protoList) {
        List<Stroke> strokeList = protoList == null ? null : new ArrayList<Stroke>();
        if (protoList != null && strokeList != null) {
            for (StrokeMessage stroke : protoList) {
                strokeList.add(new Stroke(stroke));
            }
        }
        return strokeList;
    }

    public Stroke() {
    }

    /**
     * With a null message every field keeps its default: type UNKNOWN, id, begin time and pen type
     * -1, and an empty point list.
     */
    public Stroke(StrokeMessage stroke) {
        if (stroke != null) {
            strokeType = stroke.getStrokeType();
            id = stroke.getId();
            beginTime = stroke.getBeginTime();
            penType = stroke.getPenType();
            points = stroke.getPoints();
        }
    }

    /**
     * Writes type, id, begin time, pen type and points into a new message; the color field is not
     * carried over.
     */
    public StrokeMessage toProto() {
        StrokeMessage ret = new StrokeMessage();
        ret.setStrokeType(strokeType);
        ret.setId(id);
        ret.setBeginTime(beginTime);
        ret.setPenType(penType);
        ret.setPoints(points);
        return ret;
    }

    public int getColor2() {
        // A nonzero color takes precedence; otherwise the color comes from the pen type, e.g.
        // penType 4 gives PEN_BLUE's 0xFF0000FF and the default -1 gives PEN_NONE's 0xFF00FF00.
        return color == 0 ? PENTYPE.fromInt(getPenType()).getColor() : color;
    }

    public StrokeType getStrokeType() {
        return strokeType;
    }

    public void setStrokeType(StrokeType strokeType) {
        this.strokeType = strokeType;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<WidthPoint> getPoints() {
        return points;
    }

    public void setPoints(List<WidthPoint> points) {
        this.points = points;
    }

    public int getPenType() {
        return penType;
    }

    public void setPenType(int penType) {
        this.penType = penType;
    }

}
