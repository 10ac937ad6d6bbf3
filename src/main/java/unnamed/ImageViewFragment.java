/*
 * Full-screen viewer for one image, opened through start with a URL, a title and optional fixed
 * dimensions. It prefers a local copy named after the MD5 of the file URL. It loads the bitmap,
 * scales it to a 4096 limit, and shows it with pinch-zoom; a tap closes the screen. The save
 * button writes the loaded bitmap to that same local path, so the next visit to the same URL loads
 * from disk.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zensazo.tutor.teacher.R;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.IOException;

public class ImageViewFragment extends NavbarFragment {
    private ImageView imageView;
    /**
     * Set only once loading succeeds; saveImage does nothing while it is null.
     */
    private Bitmap bitmap;
    /**
     * Local copy derived from the URL; it is both the target of saving and the cache checked
     * before loading.
     */
    private File imageFile;

    /**
     * Width and height are passed to loadImage: positive sets that size, negative drops the
     * parameter, and zero asks for 1024.
     */
    public static void start(BaseFragment from, String url, String title, int width, int height) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("fixedwidth", width);
        args.putInt("fixedheight", height);
        from.startFragment(ImageViewFragment.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_view;
    }

    @Override
    public void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        imageView = (ImageView) findView(R.id.image);
        if (getActivity() != null) getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Software layer rendering, applied before any bitmap is loaded.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String url = getArguments().getString("url");
        // A missing or empty URL closes the fragment at once, and no save listener is attached.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            url = UrlUtils.toFileUrl(url);
            imageFile = getImageFile(url);
            // When an earlier save wrote this URL's file, the image is loaded from disk instead of
            // the network.
            if (imageFile.exists()) {
                url = UrlUtils.toFileUrl(imageFile.getAbsolutePath());
            }
            loadImage(url, getArguments().getInt("fixedwidth"), getArguments().getInt("fixedheight"));
            findView(R.id.save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveImage();
                }
            });
        }
    }

    private File getImageFile(String url) {
        // Fixed public camera folder; mkdirs failure is not checked, so the returned file may sit
        // in a folder that does not exist.
        File path = new File("/sdcard/dcim/camera");
        if (!path.exists()) path.mkdirs();
        return new File(path, Md5Hasher.md5Hex(url) + ".jpg");
    }

    /**
     * Writes the bitmap on a background thread, showing a progress dialog before the write and a
     * result toast after it; the toast reports whether the write threw an IOException.
     */
    private void saveImage() {
        if (bitmap != null) {
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    try {
                        ImageUtils.saveBitmapAndNotify(AppEnv.getApplication(), imageFile.getAbsolutePath(), bitmap);
                        return true;
                    } catch (IOException e) {
                        logger.error("save bitmap ", e);
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean succeed) {
                    onSaved(succeed);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgress(null, null);
                }

                // Runs on the main thread through onPostExecute and dismisses the dialog shown in
                // onPreExecute on both success and failure.
                protected void onSaved(Boolean succeed) {
                    super.onPostExecute(succeed);
                    if (succeed) {
                        ToastUtils.showToast(getActivity(), R.string.save_image_succeed);
                    } else {
                        ToastUtils.showBriefToast(getActivity(), R.string.save_image_failed);
                    }
                    dismissProgressDialog();
                }
            }.execute();
        }
    }

    private void loadImage(String url, int width, int height) {
        url = UrlUtils.toFileUrl(url);
        if (url == null) return;
        // Size parameters apply only to remote URLs. For width 0 and height 600 the URL gets
        // height=600 and width=1024.
        if (!url.startsWith("file://")) {
            if (height > 0) {
                url = UrlUtils.setUrlParam(url, "height", height);
            } else if (height < 0) {
                url = UrlUtils.removeUrlParam(url, "height");
            } else {
                url = UrlUtils.setUrlParam(url, "height", 1024);
            }
            if (width > 0) {
                url = UrlUtils.setUrlParam(url, "width", width);
            } else if (width < 0) {
                url = UrlUtils.removeUrlParam(url, "width");
            } else {
                url = UrlUtils.setUrlParam(url, "width", 1024);
            }
        }
        ImageLoader.loadBitmap(url, 1024, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The parameter shadows the field, so the scaled bitmap is stored explicitly
                // through ImageViewFragment.this for saveImage.
                bitmap = ImageUtils.scaleBitmapToFit(bitmap, 4096, 4096, false);
                ImageViewFragment.this.bitmap = bitmap;
                imageView.setImageBitmap(bitmap);
                PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v2) {
                        finish();
                    }
                });
                // The loading view is hidden only on success; on failure it stays visible behind
                // the toast.
                ViewUtils.hide(findView(R.id.loading), false);
            }

            @Override
            public void onFailure() {
                ToastUtils.showBriefToast(getActivity(), "图片加载失败");
            }
        });
    }
}
