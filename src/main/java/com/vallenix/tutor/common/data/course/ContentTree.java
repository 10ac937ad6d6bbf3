/*
 * Tree node with an id and a name, and children holds the nodes below it.
 */
package com.vallenix.tutor.common.data.course;

import unnamed.BaseModel;

public class ContentTree extends BaseModel {

    public int id;

    public String name;

    public ContentTree[] children;
}
