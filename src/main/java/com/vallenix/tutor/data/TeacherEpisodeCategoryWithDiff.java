/*
 * Flags for which episode categories were newly enabled; each starts false until set or parsed.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class TeacherEpisodeCategoryWithDiff extends BaseModel {
    public boolean lectureEnabledNewly = false;
    public boolean seasonEnabledNewly = false;
    public boolean tutorialEnabledNewly = false;
}
