/*
 * Holds one node of a key-point tree, with its own fields and a list of child nodes, and can make
 * an independent deep copy of a whole subtree.
 */
package com.vallenix.tutor.data.keypoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseModel;

public class KeyPoint extends BaseModel {
    public int id;
    public String name;
    public String desc;
    public String type;// {@link KeyPointType}
    public int parentId;
    public int level;
    public int capacity;
    public int answerCount;
    public List<KeyPoint> children;

    public KeyPoint copy() {
        KeyPoint keyPoint = new KeyPoint();
        keyPoint.id = this.id;
        keyPoint.name = this.name;
        keyPoint.desc = this.desc;
        keyPoint.type = this.type;
        keyPoint.parentId = this.parentId;
        keyPoint.level = this.level;
        keyPoint.capacity = this.capacity;
        keyPoint.answerCount = this.answerCount;
        // Children are copied recursively into a new list, so changes to the copy's tree do not
        // reach the original; a null or empty child list leaves the copy's children null rather
        // than an empty list.
        if(this.children != null && this.children.size() > 0) {
            keyPoint.children = new ArrayList<KeyPoint>();
            for(KeyPoint child : this.children ) {
                KeyPoint copyChild = child.copy();
                keyPoint.children.add(copyChild);
            }
        }
        return keyPoint;
    }
}
