package com.vallenix.tutor.data.register;

import unnamed.BaseModel;

/**
 * One award or certificate: its description and the id of its uploaded photo.
 */
public class TeacherCertificationEntry extends BaseModel {
    private String desc;
    private String imageId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
