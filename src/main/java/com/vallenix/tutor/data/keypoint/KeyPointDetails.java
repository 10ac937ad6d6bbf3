/*
 * Carries one key point's id, name and frequency, along with its path as a list of id-name pairs.
 */
package com.vallenix.tutor.data.keypoint;

import com.vallenix.tutor.common.data.IdName;

import java.util.List;

import unnamed.BaseModel;

public class KeyPointDetails extends BaseModel {
    public int keypointId;
    public String name;
    public int frequency;
    public List<IdName> path;
}
