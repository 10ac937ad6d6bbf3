package com.vallenix.tutor.chat.data;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vallenix.tutor.common.helper.ImageUploadHelper;

import unnamed.AttachmentExtension;

public class ImageAttachment extends BaseAttachment {
    public int width;
    public int height;

    public static final String MIME_TYPE = "image/jpg";

    /**
     * inJustDecodeBounds reads only the dimensions without allocating the bitmap. If the file
     * cannot be decoded, both come back as -1. mimeType stays null.
     */
    public static ImageAttachment createLocal(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.width = opts.outWidth;
        imageAttachment.height = opts.outHeight;
        imageAttachment.url = path;
        return imageAttachment;
    }

    public static ImageAttachment createServer(ImageUploadHelper.ImageMeta imageMeta) {
        ImageAttachment imageAttachment = new ImageAttachment();
        imageAttachment.width = imageMeta.getWidth();
        imageAttachment.height = imageMeta.getHeight();
        imageAttachment.mimeType = imageMeta.format;

        imageAttachment.url = imageMeta.shareInfo.imageId;

        return imageAttachment;
    }

    public String getLoadableUrl() {
        return hasUpload() ? ImageUploadHelper.getImageUrl(url) : url;
    }

    /**
     * An empty url counts as not uploaded.
     */
    public boolean hasUpload() {
        return !TextUtils.isEmpty(url) && !url.startsWith("/") && !url.startsWith("file://");
    }

    /**
     * The mime type is always "image/jpg", whatever mimeType holds.
     */
    public AttachmentExtension toAttachmentExtension() {
        AttachmentExtension extension = new AttachmentExtension();
        extension.setMimeType("image/jpg");
        extension.setResId(url);
        extension.setWidth(width);
        extension.setHeight(height);
        return extension;
    }

    public static ImageAttachment fromAttachmentExtension(AttachmentExtension extension) {
        ImageAttachment attachment = null;
        if (extension != null) {
            attachment = new ImageAttachment();
            attachment.width = extension.getWidth();
            attachment.height = extension.getHeight();
            attachment.url = extension.getResId();
            attachment.mimeType = extension.getMimeType();
        }
        return attachment;
    }
}
