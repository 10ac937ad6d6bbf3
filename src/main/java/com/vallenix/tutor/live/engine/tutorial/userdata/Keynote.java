/*
 * Holds a tutorial room's keynote and copies it to and from a data stream in one fixed order.
 * readFrom and writeTo must list the same fields in the same order, because the stream has no tags
 * and only the counts written before each list tell where it ends.
 */
package com.vallenix.tutor.live.engine.tutorial.userdata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The keynote of a tutorial room: its id, the page the room is on, and its sections in order,
 * each with its type (CommonEnum.KeynoteSectionType), a question section's role and question
 * (JSON), and the types of its pages (CommonEnum.PageType).
 */
public class Keynote {
    private String id = "";
    private int currentPage;
    private List<SectionData> sections = new ArrayList<SectionData>();

    public static class SectionData {
        public int type;
        public int role;
        public String question = "";
        public List<Integer> pageTypes = new ArrayList<Integer>();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public List<SectionData> getSections() {
        return sections;
    }

    /**
     * Fields are overwritten as they are read, so a stream that ends early throws EOFException
     * with the id, the page and part of the sections already replaced.
     */
    void readFrom(DataInputStream in) throws IOException {
        id = in.readUTF();
        currentPage = in.readInt();
        int count = in.readInt();
        sections = new ArrayList<SectionData>();
        for (int i = 0; i < count; i++) {
            SectionData section = new SectionData();
            section.type = in.readInt();
            section.role = in.readInt();
            section.question = in.readUTF();
            int pages = in.readInt();
            for (int p = 0; p < pages; p++) {
                section.pageTypes.add(in.readInt());
            }
            sections.add(section);
        }
    }

    /**
     * For example, an empty id and one section with an empty question and page types [1, 3] take 2
     * + 4 + 4 bytes, then 4 + 4 + 2 + 4 + 8 for the section, 32 bytes in all. writeUTF throws for
     * a string longer than 65535 encoded bytes.
     */
    void writeTo(DataOutputStream out) throws IOException {
        // A null id or question is written as an empty string, so it reads back as "" rather than
        // null.
        out.writeUTF(id == null ? "" : id);
        out.writeInt(currentPage);
        out.writeInt(sections.size());
        for (SectionData section : sections) {
            out.writeInt(section.type);
            out.writeInt(section.role);
            out.writeUTF(section.question == null ? "" : section.question);
            out.writeInt(section.pageTypes.size());
            for (int type : section.pageTypes) {
                out.writeInt(type);
            }
        }
    }
}
