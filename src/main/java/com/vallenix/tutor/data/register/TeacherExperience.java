/*
 * Keeps a teacher's teaching-experience entries in a list and edits them by position, silently
 * ignoring null entries and positions outside the list.
 */
package com.vallenix.tutor.data.register;

import java.util.ArrayList;
import java.util.List;

public class TeacherExperience extends BaseTeacherVerifyInfo {

    /**
     * Starts as an empty list; if setEntries stores null, the next add creates a fresh list.
     */
    private List<TeacherExperienceEntry> entries = new ArrayList<>();

    public TeacherExperience() {
    }

    public List<TeacherExperienceEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<TeacherExperienceEntry> entries) {
        this.entries = entries;
    }

    public void addTeacherExperienceEntry(TeacherExperienceEntry entry) {
        if (entries == null) {
            entries = new ArrayList<TeacherExperienceEntry>();
        }
        if (entries != null && entry != null) {
            entries.add(entry);
        }
    }

    public void updateTeacherExperienceEntry(int position, TeacherExperienceEntry entry) {
        if (entries != null && entry != null) {
            if (position >= 0 && position < entries.size()) {
                entries.set(position, entry);
            }
        }
    }

    /**
     * Removal shifts later entries down, so any position a caller holds past the removed one moves
     * back by one.
     */
    public void removeTeacherExperienceEntry(int position) {
        if (entries != null) {
            if (position >= 0 && position < entries.size()) {
                entries.remove(position);
            }
        }
    }
}
