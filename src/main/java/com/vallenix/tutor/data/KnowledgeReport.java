/*
 * Model with a capacity number and a name, both private and without accessors in this class.
 */
package com.vallenix.tutor.data;

import unnamed.BaseModel;

public class KnowledgeReport extends BaseModel {
    private int capacity;
    private String name;
}
