/*
 * Uploads a local image file as the multipart POST field "image" to one of three configured
 * endpoints and reports progress, the parsed result or the failure to an optional UploadCallback.
 * Each upload makes a new HttpUtils client that uses the app's shared ApiCookieStore, so it sends
 * the same cookies as the other API calls. Both outcomes are passed to DomainFailureHandler
 * together with the URL, and a successful JSON body is parsed into ImageMeta. The nested models
 * describe that response, and the getImageUrl helpers build display URLs from an image id.
 */
package com.vallenix.tutor.common.helper;

import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import unnamed.ApiConfig;
import unnamed.ApiCookieStore;
import unnamed.AppLogger;
import unnamed.BaseModel;
import unnamed.DomainFailureHandler;
import unnamed.JsonUtils;
import unnamed.Logger;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 图片上传
 */
public class ImageUploadHelper {

    public static void uploadImage(String localPath, UploadCallback callback) {
        uploadImageTo(localPath, ApiConfig.getImageUploadUrl(), callback);
    }

    public static void uploadImageAlt(String localPath, UploadCallback callback) {
        uploadImageTo(localPath, ApiConfig.getImageAltUploadUrl(), callback);
    }

    public static void uploadImageSecondary(String localPath, UploadCallback callback) {
        uploadImageTo(localPath, ApiConfig.getImageSecondaryUploadUrl(), callback);
    }

    /**
     * callback may be null; the upload still runs, but the response body is then not parsed.
     */
    public static void uploadImageTo(final String localPath, final String url, final UploadCallback callback) {
        AppLogger.info("upload image to : " + url);
        RequestParams uploadParams = new RequestParams();
        File cover = new File(localPath);
        uploadParams.addBodyParameter("image", cover);
        HttpUtils uploadClient = new HttpUtils();
        // A new client is built per call, so no connection settings persist between uploads beyond
        // the shared cookie store.
        uploadClient.configCookieStore(ApiCookieStore.getInstance());
        uploadClient.send(HttpRequest.HttpMethod.POST, url, uploadParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (callback != null) {
                    callback.onProgress(total, current, isUploading);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DomainFailureHandler.reportHostFailure(url);
                if (callback != null) {
                    ImageMeta image = JsonUtils.fromJson(responseInfo.result, ImageMeta.class);
                    callback.onSuccess(image);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.log.error(msg, error);
                DomainFailureHandler.reportResponseFailure(url, error);
                if (callback != null) {
                    callback.onFailure(error, msg);
                }
            }
        });
    }

    public static interface UploadCallback {
        public void onProgress(long total, long current, boolean isUploading);

        public void onSuccess(ImageMeta image);

        public void onFailure(HttpException error, String msg);
    }

    public static class ShareInfo extends BaseModel {
        public String imageId;
    }

    /**
     * Server fields are private with accessors, while localPath is a public field that sits next
     * to them.
     */
    public static class Image extends BaseModel {
        private String imageId;
        private int height;
        private int width;
        private long size;

        /** 本地路径 */
        public String localPath;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public static class ImageMeta extends Image {
        public long createdTime;
        public String format;
        public ShareInfo shareInfo;
    }

    public static String getImageUrl(String imageId) {
        // Built from the upload URL, so id "abc" gives "<upload url>/abc".
        return String.format("%s/%s", ApiConfig.getImageUploadUrl(), imageId);
    }

    public static String getImageUrlWithWidth(String imageId, int width) {
        // Uses the image base URL instead; id "abc" with width 200 gives "<base
        // url>/abc?width=200".
        return String.format("%s/%s?width=%d", ApiConfig.getImageBaseUrl(), imageId, width);
    }

}
