/*
 * Holds one keynote section's index and done flag, and reads or writes a list of them as an int
 * count followed by an int index and a boolean for each section.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The state of one keynote section (its index): whether its exercise is done.
 */
public class Section {
    private int sectionIndex;
    private boolean done;

    public int getSectionIndex() {
        return sectionIndex;
    }

    public boolean isDone() {
        return done;
    }

    public static List<Section> readList(DataInputStream in) throws IOException {
        // The count that is read sets the number of loop turns, so a count of zero or a negative
        // count gives an empty list.
        int count = in.readInt();
        List<Section> sections = new ArrayList<Section>();
        for (int i = 0; i < count; i++) {
            Section section = new Section();
            section.sectionIndex = in.readInt();
            section.done = in.readBoolean();
            sections.add(section);
        }
        return sections;
    }

    public static void writeList(DataOutputStream out, List<Section> sections) throws IOException {
        // This writes the layout that readList expects. A null list throws NullPointerException on
        // size().
        out.writeInt(sections.size());
        for (Section section : sections) {
            out.writeInt(section.sectionIndex);
            out.writeBoolean(section.done);
        }
    }
}
