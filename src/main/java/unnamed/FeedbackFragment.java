/*
 * Feedback form with a text field, a contact field and up to four attached photos. Photos come
 * from the system picker (request 9) and appear as thumbnails; tapping one opens
 * FeedbackImageFragment (request 10), and a 1020 result removes that photo. Submitting shows a
 * progress dialog and calls onImageUploaded(0). That method uploads the photos one at a time
 * through ImageUploadPresenter; once the count reaches the number of files, it submits the comment
 * with the app id, both texts and a device-info JSON. The presenter callbacks rewrite the dialog
 * and close it after 300 ms, leaving the screen only on success.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.helper.PackageHelper;
import com.zensazo.tutor.teacher.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackFragment extends NavbarFragment
        implements View.OnClickListener, ViewUtils.OnTextFilledListener
    , ImageUploadPresenter.ImageUploadView
{

    private View rootView;
    /**
     * A single scratch file, reused for every resized upload and created on first use in the
     * external cache dir.
     */
    private File tempPhotoFile = null;
    private ImageUploadPresenter imageManager;
    /**
     * Bound to the progress dialog in submitFeedback. Every presenter callback writes into it, so
     * it must be set before an upload or submit starts.
     */
    private ViewBinder progressDialog;
    /**
     * The thumbnail tapped last, kept so that a 1020 result from the preview knows which view to
     * remove.
     */
    private View clickedImageView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);

        rootView = contentView;

        setNavbarTitleRes(R.string.feedback);

        ViewUtils.setClickListeners(contentView, new int[]{R.id.ok, R.id.add_image}, this);
        // Signed-out users get no hint text and cannot attach photos.
        if (!UserPrefs.isLoggedIn())
        {
            ((TextView)findView(android.support.v4.R.id.text)).setHint(null);
            ViewUtils.hide(findView(R.id.add_image), false);
        }

        // The submit button starts disabled, and onFilled toggles it as the text field fills or
        // empties.
        onFilled(false);
        ViewUtils.watchTextFilled(this, (TextView) findView(android.support.v4.R.id.text));
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        imageManager = new ImageUploadPresenter();
        imageManager.setView(this);
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.ok){
            submitFeedback();
        }else if(view.getId() == R.id.add_image){
            pickImage();
        }
    }

    private void pickImage(){
        // With four files already attached, picking is refused with a toast.
        if(imageManager.getFileCount() >= 4)
        {
            ToastUtils.showToast(this, R.string.feedback_4_photo_limit);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent,9);
    }

    @Override
    public void onImageUploaded(int uploadCount)
    {
        // uploadCount is how many photos have been sent so far. With two files, a call with 0
        // shows "1/2", scales file 0 to screen width into the temp file and uploads it with 1 as
        // the next count; a call with 2 reaches the submit branch. With no files, the first call
        // submits straight away.
        if(uploadCount >= imageManager.getFileCount()){
            imageManager.submitComment(PackageHelper.getAppId(AppEnv.getApplication()), getViewText(android.support.v4.R.id.text), getViewText(R.id.contact), collectDeviceInfo());
        }else{
            try
            {
                progressDialog.setText(R.id.tv_dialog_msg, String.format("%s\n%d/%d", ResourceUtils.getString(R.string.feedback_image_uploading), uploadCount+1, imageManager.getFileCount()));
                Bitmap bitmap = ImageUtils.decodeBitmap(Uri.fromFile(imageManager.getFile(uploadCount)), ScreenUtils.getScreenWidth());
                ImageUtils.saveBitmap(getTempPhotoFile().getAbsolutePath(), bitmap);
                imageManager.uploadImage(getTempPhotoFile().getAbsolutePath(), uploadCount+1);
            }
            catch (Exception e)
            {
                // If decoding or saving the scaled copy fails, the original file is uploaded
                // instead, with the same next count.
                imageManager.uploadImage(imageManager.getFile(uploadCount).getAbsolutePath(), uploadCount+1);
            }
        }
    }

    public File getTempPhotoFile()
    {
        if(tempPhotoFile == null)
        {
            File dir = AppEnv.getApplication().getExternalCacheDir();
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            tempPhotoFile = new File(dir, "temp_update_photo.jpg");
        }
        return tempPhotoFile;
    }

    /**
     * Resolves a picker URI to a file path through the MediaStore DATA column. It returns null for
     * an empty cursor, an empty path or any exception, and the finally block closes the cursor in
     * every case.
     */
    public File getFileFromUri(Uri uri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = AppEnv.getApplication().getContentResolver().query(uri, proj, null, null, null);
            String path = null;
            if(cursor.moveToFirst())
            {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            if(!TextUtils.isEmpty(path))
            {
                return new File(path);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return null;
    }

    private void submitFeedback()
    {
        // Text made only of whitespace counts as empty.
        if (!hasText(getViewText(android.support.v4.R.id.text)))
        {
            ToastUtils.showBriefToast(this, R.string.feedback_no_feedback);
        } else
        {
            // The dialog's decor view is wrapped so the callbacks can change its message, progress
            // bar and result icon in place.
            progressDialog = ViewBinder.bind(showProgressDialog(null, R.string.submiting).getWindow().getDecorView());
            onImageUploaded(0);
        }
    }

    @Override
    public void onUploadError()
    {
        progressDialog.setVisibility(R.id.progress_bar, View.INVISIBLE)
                .setVisibility(R.id.image, View.VISIBLE)
                .setImageResource(R.id.image, R.drawable.wrong)
                .setTextRes(R.id.tv_dialog_msg, R.string.feedback_image_upload_failed);
        closeAfterDelay(false);
    }

    @Override
    public void onSubmitSuccess()
    {
        progressDialog.setTextRes(R.id.tv_dialog_msg, R.string.feedback_submit_success)
                .setVisibility(R.id.progress_bar, View.INVISIBLE)
                .setVisibility(R.id.image, View.VISIBLE).setImageResource(R.id.image, R.drawable.right);
        closeAfterDelay(true);
    }

    @Override
    public void onSubmitFailure()
    {
        progressDialog.setTextRes(R.id.tv_dialog_msg, R.string.feedback_submit_error)
                .setVisibility(R.id.progress_bar, View.INVISIBLE)
                .setVisibility(R.id.image, View.VISIBLE).setImageResource(R.id.image, R.drawable.wrong);
        closeAfterDelay(false);
    }

    /**
     * The 300 ms delay lets the result icon be seen before the dialog is dismissed. Only a
     * successful submit then finishes the screen, so after a failure the form stays open for
     * another try.
     */
    public void closeAfterDelay(final boolean finish)
    {
        rootView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                FeedbackFragment.super.dismissProgressDialog();
                if (finish)
                {
                    finish();
                }
            }
        }, 300);
    }

    @Override
    public void showLoading()
    {
        progressDialog.setTextRes(R.id.tv_dialog_msg, R.string.submiting)
                .setVisibility(R.id.progress_bar, View.VISIBLE)
                .setVisibility(R.id.image, View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 9:
                // A picked image's URI is resolved to a file; the image is skipped when that
                // fails.
                if(resultCode == Activity.RESULT_OK)
                {
                    Uri originalUri = data.getData();
                    File file = getFileFromUri(originalUri);
                    if (file != null)
                    {
                        addImageView(file);
                    }
                }
                break;
            case 10:
                if(resultCode == 1020)
                {
                    removeImage(clickedImageView);
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void addImageView(File path)
    {
        imageManager.addFile(path);
        LinearLayout parent = findView(R.id.image_container);
        int padding = 20;
        int margin = 30;
        // Four thumbnails share the row. On a 1080-pixel-wide screen, size is (1080 - 140 - 30 -
        // 20) / 4 = 222, so each view is 272 wide (the thumbnail plus 20 left and 30 right
        // padding) and 222 high.
        int size = (ScreenUtils.getScreenWidth() - 14 * 10 - margin - padding) / 4;
        ImageView imageView = new ImageView(parent.getContext());
        parent.addView(imageView);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (null == params)
        {
            params = new ViewGroup.LayoutParams(size + margin + padding, size);
        }
        imageView.setLayoutParams(params);
        // The first three thumbnails keep a right gap of margin; the fourth, added when the
        // container already holds three, gets none.
        if(parent.getChildCount() < 4)
        {
            imageView.setPadding(padding, 0, margin, 0);
        }
        else
        {
            imageView.setPadding(padding, 0, 0, 0);
        }
        ImageLoader.displayThumbnail(path.getPath(), imageView, size);
        // The file stored as the tag is what both the preview and removeImage read back.
        imageView.setTag(path);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Object tag = v.getTag();
                if(tag instanceof File){
                    File file = (File) tag;
                    clickedImageView = v;
                    FeedbackImageFragment.open(FeedbackFragment.this, file.getAbsolutePath());
                }
            }
        });
    }

    private void removeImage(View view)
    {
        // Drops both the presenter's file and the thumbnail, keeping the two in step.
        Object tag = view.getTag();
        if(tag instanceof File){
            File file = (File) tag;
            imageManager.removeFile(file);
            LinearLayout parent = findView(R.id.image_container);
            parent.removeView(view);
        }
    }


    /* 获取设备信息 */
    public String collectDeviceInfo()
    {
        // Returns a JSON object with the app's versionName and versionCode plus every field
        // declared on Build, read via reflection. A field whose value is null makes toString
        // throw; the exception is logged and that field is left out, and collection goes on.
        Map<String, String> infos = new HashMap<String, String>();
        try
        {
            Context context = AppEnv.getApplication();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null)
            {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            log.error("an error occured when collect package info",
                    e);
        }

        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields)
        {
            try
            {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                log.debug(field.getName() + " : " + field.get(null));
            }
            catch (Exception e)
            {
                log.error("an error occured when collect crash info",
                        e);
            }
        }

        return JsonUtils.toJson(infos);
    }

    @Override
    public void onFilled(boolean filled)
    {
        TextView okView = findView(R.id.ok);
        okView.setClickable(filled);
        // Full white when filled; otherwise white at alpha 0x30, about 19 percent.
        okView.setTextColor(filled?0xffffffff:0x30ffffff);
    }


    private boolean hasText(String text)
    {
        // The regex strips whitespace, so a value of only spaces and line breaks becomes empty and
        // returns false.
        return text != null && !TextUtils.isEmpty(text.replaceAll("\\s*|\t|\r|\n", ""));
    }
}
