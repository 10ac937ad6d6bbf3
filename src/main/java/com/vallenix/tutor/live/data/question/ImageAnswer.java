/*
 * Answer made of a list of images, created on the first addImage. It counts as done, and as
 * correct, whenever at least one image is present, regardless of the reference answer. Removing an
 * image also deletes its local file.
 */
package com.vallenix.tutor.live.data.question;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils;

/**
 * 图片类型的答案
 */
public class ImageAnswer extends Answer {
    // 答案图片列表
    private List<Image> images;

    public ImageAnswer() {
        super();
        // getType is overridden to return IMAGE_TYPE, so this stores 205 in the field.
        this.setType(getType());
    }

    @Override
    public boolean isDone() {
        // 只要有答案图片就算已答
        return images != null && !images.isEmpty();
    }

    @Override
    public int getType() {
        return IMAGE_TYPE;
    }

    /**
     * When nothing was added, the returned fresh list is not stored, so adding to it has no
     * effect; use addImage instead.
     */
    public List<Image> getImages() {
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    public void addImage(Image image) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.add(image);
    }

    public void removeImage(String imageId) {
        if (images == null) {
            return;
        }

        Image target = null;
        // Only the first image with a matching id is removed; its local file is deleted only when
        // the path is non-empty.
        for (Image image : images) {
            if (TextUtils.equals(image.getImageId(), imageId)) {
                target = image;
                break;
            }
        }

        if (target != null) {
            images.remove(target);
            if (!TextUtils.isEmpty(target.localPath)) {
                FileUtils.delete(target.localPath);
            }
        }
    }

    @Override
    public boolean isWrong(Answer answer) {
        // Ignores the argument: no images means wrong, any image means not wrong.
        return images == null || images.isEmpty();
    }

    @Override
    public boolean isCorrect(Answer answer) {
        return isDone();
    }

    /**
     * Deletes the local files but keeps the Image entries in the list.
     */
    public void clearImageCache() {
        if (images == null) {
            return;
        }
        for (Image image : images) {
            FileUtils.delete(image.localPath);
        }
    }
}
