package com.vallenix.tutor.live.data.question;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * An answer image: its id on the server and, while it is kept on the device, its local file.
 */
public class Image extends BaseData {
    private String imageId;
    public String localPath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
