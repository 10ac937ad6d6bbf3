/*
 * Marks a key-point catalog as a syllabus and adds nothing to KeypointCatalog.
 */
package com.vallenix.tutor.data.keypoint;

import com.vallenix.tutor.common.data.course.KeypointCatalog;

public class SyllabusInfo extends KeypointCatalog {
}
