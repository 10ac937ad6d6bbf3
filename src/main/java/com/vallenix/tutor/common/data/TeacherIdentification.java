package com.vallenix.tutor.common.data;

import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;

/**
 * The identity section of a teacher's profile: real name, ID card number and the ID card photo.
 */
public class TeacherIdentification extends BaseTeacherVerifyInfo {
    private String name;
    private String identity;
    private String imageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
