/*
 * Holds a ZhongKao catalog and a list of textbook suites behind getters. The catalog getter
 * returns it typed as KeypointCatalog.
 */
package com.vallenix.tutor.common.data.course;

import java.util.List;

import unnamed.BaseModel;

public class KeypointCatalogAssembly extends BaseModel {

    private ZhongKao zhongkaoCatalog;

    private List<TextbookSuite> chuzhongTextbookSuites;

    public KeypointCatalog getZhongkaoCatalog() {
        return zhongkaoCatalog;
    }

    public List<TextbookSuite> getChuzhongTextbookSuites() {
        return chuzhongTextbookSuites;
    }
}
