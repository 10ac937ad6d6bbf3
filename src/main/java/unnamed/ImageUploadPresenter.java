/*
 * Collects image files picked for a feedback form, uploads each through ImageUploadHelper, and
 * submits the feedback with the ids of the uploaded images joined by commas. Files and upload
 * results are kept in separate lists: files is what the view lists, while imageMetas holds only
 * successful uploads and is the only source of image ids at submit time. Removing any file clears
 * all upload results. The view starts as an object from ProxyFactory until setView supplies one;
 * null is ignored.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.api.UserApiC;
import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.vallenix.tutor.common.netapi.NetApiException;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class ImageUploadPresenter extends BasePresenter {
    /* UI */
    private ImageUploadView view;

    /* Data */
    private List<File> files = new LinkedList<File>();

    // 已经处理完并且上传成功的图片
    private List<ImageUploadHelper.ImageMeta> imageMetas = new LinkedList<ImageUploadHelper.ImageMeta>();

    public void setView(ImageUploadView imageUploadView) {
        if (imageUploadView != null) {
            view = imageUploadView;
        }
    }

    public ImageUploadPresenter() {
        view = ProxyFactory.create(ImageUploadView.class);
    }

    public void submitComment(int type, String name, String content, String contact) {
        // 将图片ID拼接成字符串，逗号分隔
        StringBuilder sb = new StringBuilder();
        for (ImageUploadHelper.ImageMeta imageMeta : imageMetas) {
            // For ids 7 and 9 this builds "7,9,", and the trailing comma is removed below to give
            // "7,9". With no uploads, an empty string is sent.
            sb.append(imageMeta.shareInfo.imageId).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        view.showLoading();
        // Neither callback calls super or hides loading, so the view's success and failure
        // handlers must end the loading state themselves.
        new UserApiC(this).submitFeedback(type, name, content, contact, sb.toString(), new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                view.onSubmitSuccess();
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                view.onSubmitFailure();
            }
        });
    }

    public void uploadImage(String path, final int index) {
        ImageUploadHelper.uploadImage(path, new ImageUploadHelper.UploadCallback() {

            @Override
            public void onProgress(long current, long total, boolean expired) {
            }

            @Override
            public void onSuccess(ImageUploadHelper.ImageMeta meta) {
                // Metas are appended in completion order, not file order, so the submitted ids can
                // come out in a different order than the files.
                imageMetas.add(meta);
                // index is the caller's position; it is not checked against files.
                view.onImageUploaded(index);
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
                view.onUploadError();
            }
        });
    }

    public void addFile(File file) {
        files.add(file);
    }

    public void removeFile(File file) {
        // The list is matched by equals; even a file that is not in the list still clears every
        // upload result.
        files.remove(file);
        // 每次提交都会重新上传全部图片，之前的上传结果不再有效
        imageMetas.clear();
    }

    public File getFile(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..getFileCount()-1.
        return files.get(index);
    }

    public int getFileCount() {
        return files.size();
    }

    /**
     * 图片上传页面接口
     */
    public interface ImageUploadView {
        void onImageUploaded(int index);

        void onUploadError();

        void onSubmitSuccess();

        void onSubmitFailure();

        void showLoading();
    }
}
