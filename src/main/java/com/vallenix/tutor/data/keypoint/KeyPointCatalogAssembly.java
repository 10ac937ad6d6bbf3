/*
 * Groups the syllabus catalogs and the textbook-suite catalogs that arrive together as one model.
 */
package com.vallenix.tutor.data.keypoint;

import java.util.List;

import unnamed.BaseModel;

public class KeyPointCatalogAssembly extends BaseModel {
    public List<SyllabusInfo> syllabuses;
    public List<TextbookSuiteInfo> textbookSuites;
}
