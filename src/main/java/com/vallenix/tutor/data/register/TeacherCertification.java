/*
 * Keeps a teacher's certification entries in a list and edits them by position; out-of-range
 * positions and null entries are ignored rather than throwing.
 */
package com.vallenix.tutor.data.register;

import java.util.ArrayList;
import java.util.List;

public class TeacherCertification extends BaseTeacherVerifyInfo{

    /**
     * Starts as an empty list, but setEntries can replace it with null, which the add method then
     * repairs.
     */
    private List<TeacherCertificationEntry> entries = new ArrayList<>();

    public TeacherCertification() {
    }

    public List<TeacherCertificationEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<TeacherCertificationEntry> entries) {
        this.entries = entries;
    }

    public void addTeacherCertificationEntry(TeacherCertificationEntry entry) {
        if (entries == null) {
            entries = new ArrayList<TeacherCertificationEntry>();
        }
        if (entries != null && entry != null) {
            entries.add(entry);
        }
    }

    /**
     * Replaces in place, so the list size stays the same; for a list of two, position 2 does
     * nothing.
     */
    public void updateTeacherCertificationEntry(int position, TeacherCertificationEntry entry) {
        if (entries != null && entry != null) {
            if (position >= 0 && position < entries.size()) {
                entries.set(position, entry);
            }
        }
    }

    public void removeTeacherCertificationEntry(int position) {
        if (entries != null) {
            if (position >= 0 && position < entries.size()) {
                entries.remove(position);
            }
        }
    }
}
