/*
 * Carries a stroke id and a batch of points as a message body. readBody and writeBody share one
 * layout: a long id, an int count, then an x and a y float for each point.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import com.vallenix.tutor.live.data.stroke.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveMessage;
import unnamed.LiveMessageType;
import unnamed.RoomEvent;

/**
 * More points of the stroke being drawn right now, on the surface its header gave.
 */
public class RealTimeStroke extends LiveMessage implements RoomEvent {
    private long strokeId;
    private List<Point> points = new ArrayList<Point>();

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.REAL_TIME_STROKE;
    }

    @Override
    public long getStrokeId() {
        return strokeId;
    }

    @Override
    public List<Point> getPoints() {
        return points;
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        strokeId = in.readLong();
        int count = in.readInt();
        points = new ArrayList<Point>();
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the first float becomes x and the second
            // y, matching the write order below. A count of zero or less yields an empty list.
            points.add(new Point(in.readFloat(), in.readFloat()));
        }
    }

    /**
     * Three points make a body of 8 + 4 + 3 × 8 = 36 bytes.
     */
    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeLong(strokeId);
        out.writeInt(points.size());
        for (Point point : points) {
            out.writeFloat(point.getX());
            out.writeFloat(point.getY());
        }
    }
}
