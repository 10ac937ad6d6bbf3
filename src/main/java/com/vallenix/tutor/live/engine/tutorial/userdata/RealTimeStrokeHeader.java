/*
 * Carries the opening details of a stroke as a fixed 20-byte body. The body holds its long id,
 * then colour, width and height as ints, and readBody and writeBody lay these out in the same
 * order.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.LiveMessage;
import unnamed.LiveMessageType;
import unnamed.StudentEvent;

/**
 * The start of a stroke that is being drawn right now: its id, pen colour and the size of the
 * surface its points are on.
 */
public class RealTimeStrokeHeader extends LiveMessage implements StudentEvent {
    private long strokeId;
    private int color;
    private int width;
    private int height;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.REAL_TIME_STROKE_HEADER;
    }

    @Override
    public long getStrokeId() {
        return strokeId;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Fields are read in exactly the order writeBody writes them. Reordering either side alone
     * shifts every later value, so the colour bits would be read as the width, for example.
     */
    @Override
    protected void readBody(DataInputStream in) throws IOException {
        strokeId = in.readLong();
        color = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeLong(strokeId);
        out.writeInt(color);
        out.writeInt(width);
        out.writeInt(height);
    }
}
