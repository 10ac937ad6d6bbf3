/*
 * Extends a key-point catalog with the list of textbooks that make up one suite.
 */
package com.vallenix.tutor.data.keypoint;

import com.vallenix.tutor.common.data.course.KeypointCatalog;

import java.util.List;

/**
 * 一套教辅
 */

public class TextbookSuiteInfo extends KeypointCatalog {
    public List<TextbookInfo> textbooks;
}
