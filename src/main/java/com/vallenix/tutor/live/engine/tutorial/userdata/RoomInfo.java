/*
 * Carries the tutorial room's state as a live message of type ROOM_INFO and reads and writes its
 * body in a fixed binary layout: the teacher id as an int, the start time as a long, then a
 * boolean flag followed by the keynote only when that flag is true.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.LiveMessage;
import unnamed.LiveMessageType;

/**
 * The tutorial room's state: the teacher who opened the class (0 before anyone did), when the
 * class started (0 before it started) and the keynote (null while none is open).
 */
public class RoomInfo extends LiveMessage {
    private int teacherId;
    private long startTime;
    private Keynote keynote;

    @Override
    public LiveMessageType getType() {
        return LiveMessageType.ROOM_INFO;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public Keynote getKeynote() {
        return keynote;
    }

    public void setKeynote(Keynote keynote) {
        this.keynote = keynote;
    }

    /**
     * readBody must mirror writeBody field for field. The keynote is set back to null before the
     * flag is read, so a message that is read more than once holds no keynote from an earlier read
     * when the flag is false.
     */
    @Override
    protected void readBody(DataInputStream in) throws IOException {
        teacherId = in.readInt();
        startTime = in.readLong();
        keynote = null;
        if (in.readBoolean()) {
            keynote = new Keynote();
            keynote.readFrom(in);
        }
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(teacherId);
        out.writeLong(startTime);
        // The flag is what lets a null keynote go over the wire, since readers build and read a
        // keynote only when it is true.
        out.writeBoolean(keynote != null);
        if (keynote != null) {
            keynote.writeTo(out);
        }
    }
}
