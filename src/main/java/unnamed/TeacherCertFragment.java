/*
 * Edits a single teacher certification entry, made of a description of at most 140 characters plus
 * an uploaded image, and hands the outcome back through setResult. onViewReady decides between add
 * and edit mode from the arguments, then setupDescInput and refreshViews fill the views from the
 * shared entry field. Image selection runs as a chain of results: the album (230) or camera (231)
 * yields a local path that opens PicturePreviewFragment, and its answer (232) supplies the image
 * id stored on the entry. Saving returns the edited entry under "teacher_certification_entry".
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.tutor.data.register.TeacherCertificationEntry;
import com.vallenix.tutor.ui.MyCountEditText;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

public class TeacherCertFragment extends NavbarFragment {

    @ViewInject(android.support.v4.R.id.text)
    private MyCountEditText descView;

    @ViewInject(R.id.navbar_right)
    private TextView saveButton;

    @ViewInject(R.id.imageCert)
    private ImageView certImage;
    /**
     * Shared state for every handler. It is set once in onViewReady, to either the entry passed in
     * or a new empty one, and is then changed in place by image results and by saving.
     */
    private TeacherCertificationEntry entry;
    /**
     * Kept so ViewBinder and the keyboard hiding in chooseCertImage can reach the inflated layout
     * after onViewReady returns.
     */
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_edit_teacher_cert;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        this.rootView = rootView;
        // Missing arguments are treated like an empty bundle, so a fragment started without
        // arguments opens in add mode.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        boolean add;
        // Whether this serializable is present is the only thing that separates editing an
        // existing entry from adding a new one.
        TeacherCertificationEntry serializable =
                (TeacherCertificationEntry) bundle.getSerializable("teacher_certification_entry");
        if (serializable != null) {
            entry = serializable;
            add = false;
        } else {
            entry = new TeacherCertificationEntry();
            add = true;
        }
        if (add) {
            setNavbarTitleRes(R.string.add_teacher_cert);
        } else {
            setNavbarTitleRes(R.string.teacher_cert);
        }
        // In add mode the delete button is INVISIBLE rather than GONE, so it keeps its space in
        // the layout but is not shown.
        ViewBinder.bind(this.rootView)
                .setTextRes(R.id.navbar_right, R.string.save)
                .setVisibility(R.id.delCert, add ? View.INVISIBLE : View.VISIBLE);

        // Input setup runs before refreshViews because refreshViews calls updateSaveButton, which
        // reads the text through descView. In the other order, the first button state would be
        // computed before the initial text is set.
        setupDescInput();
        refreshViews();
    }

    private void setupDescInput() {
        if (descView != null) {
            // The text watcher is added after this call, so seeding the stored description does
            // not pass through it.
            descView.setInitText(StringUtils.nullToEmpty(entry.getDesc()));
            descView.setAllowMultipleLines(true);
            descView.setHintText(ResourceUtils.getString(R.string.add_teacher_exp_hint_str));
            descView.setMaxChars(140);
            descView.setLoseFocusHideKeyboard(true);
            descView.addInputFilter(new TextInputFilter());
            // Every edit re-evaluates the save button, so the button follows whether the
            // description is empty.
            descView.addTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateSaveButton();
                }
            });
        }
    }

    /**
     * Enables saving only when the entry has an image id and getDescText returns non-empty text.
     * For example, an uploaded image with an empty description leaves the button disabled. With a
     * null entry the button also stays disabled.
     */
    private void updateSaveButton() {
        boolean enable = false;
        if (entry != null) {
            String desc = getDescText();
            if (!StringUtils.isEmpty(entry.getImageId()) && !StringUtils.isEmpty(desc)) {
                enable = true;
            } else {
                enable = false;
            }
        }
        setSaveEnabled(enable);
    }

    private void setSaveEnabled(boolean enabled) {
        if (saveButton != null) {
            saveButton.setEnabled(enabled);
        }
    }

    @OnClick({R.id.cert_wrapper, R.id.delCert})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cert_wrapper:
                chooseCertImage();
                break;
            case R.id.delCert:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Reports RESULT_OK with an empty intent. Lacking the entry extra is the only difference from
     * the result saveEntry produces.
     */
    private void finishWithDeleteResult() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Redraws the description label and the save button from the entry, then loads the certificate
     * thumbnail only when an image id exists.
     */
    private void refreshViews() {
        if (entry != null) {
            ViewBinder.bind(rootView).setText(R.id.tvDesc, StringUtils.nullToEmpty(entry.getDesc()));
            updateSaveButton();

            final String imageId = entry.getImageId();
            if (!StringUtils.isEmpty(imageId) && certImage != null) {
                // Posting defers building the URL until the view has been laid out, so getWidth
                // gives the measured width used to size the requested image.
                certImage.post(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrl = ServiceUrls.getImageUrl(imageId, certImage.getWidth());
                        ImageLoader.displayThumbnail(imageUrl, R.drawable.edu_default, certImage);
                    }
                });
            }
        }
    }

    /**
     * The left navbar button reports a cancel and the right one saves. Both only set a result
     * here.
     */
    @Override
    protected void onNavbarItemClicked(View v) {
        switch (v.getId()) {
            case R.id.navbar_left:
                finishCancelled();
                break;
            case R.id.navbar_right:
                saveEntry();
                break;
            default:
                break;
        }
    }

    /**
     * The back press is consumed by returning true and is reported as a cancel, the same as the
     * left navbar button.
     */
    @Override
    public boolean onBackPressed() {
        finishCancelled();
        return true;
    }

    private void finishCancelled() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Even when the button is enabled, the save is refused with a toast if descView is missing or
     * reports its text over the limit. Otherwise the description is copied onto the entry, and the
     * whole entry is returned under the same key the arguments used.
     */
    private void saveEntry() {
        if (entry != null) {
            boolean canSave = false;
            if (descView != null && !descView.isOverLimit()) {
                canSave = true;
            }
            if (canSave) {
                String desc = getDescText();
                entry.setDesc(desc);
                Intent intent = new Intent();
                intent.putExtra("teacher_certification_entry", entry);
                setResult(Activity.RESULT_OK, intent);
            } else {
                ToastUtils.showBriefToast(this, R.string.exceed_word_limit);
            }
        }
    }

    /**
     * Never returns null: a missing view and null text both become the empty string, which keeps
     * the isEmpty checks in updateSaveButton simple.
     */
    private String getDescText() {
        return descView != null ? StringUtils.nullToEmpty(descView.getTrunText()) : "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Album and camera results both end in
        // previewImagePath. The preview's own result returns early because it already carries the
        // final image id.
        if (resultCode == Activity.RESULT_OK) {
            String picPath = null;
            switch (requestCode) {
                // picked from the gallery
                case 230:
                    picPath = UriUtils.getPath(data.getData());
                    break;
                // taken with the camera
                case 231:
                    // Reads back the same fixed file path that chooseCertImage handed to the
                    // camera, so the two calls must stay identical.
                    picPath = getCameraPhotoPath();
                    break;
                // returned from the image preview
                case 232:
                    onImageIdReturned(data);
                    return;
                // Unknown request codes return here, so previewImagePath is never reached with an
                // unset path.
                default:
                    return;
            }
            previewImagePath(picPath);
        }
    }

    /**
     * Asks for confirmation first. Only the positive button produces the delete result, and it
     * also dismisses the dialog.
     */
    private void confirmDelete() {
        DialogUtils.showDialog(
                getActivity(),
                ResourceUtils.getString(R.string.register_profile_delete_cert),
                null,
                new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.delete);
                    }

                    @Override
                    public String getNegativeText() {
                        return ResourceUtils.getString(R.string.cancel);
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        finishWithDeleteResult();
                        dialog.dismiss();
                    }
                },
                false
        );
    }

    /**
     * The keyboard is hidden before any dialog opens. Without an image, the user picks the album
     * (request 230) or the camera (231, writing to getCameraPhotoPath). With an image, the
     * existing one opens in the preview by id.
     */
    private void chooseCertImage() {
        if (entry != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && rootView != null) {
                KeyboardUtils.hideKeyboard(activity, rootView);
            }
            if (StringUtils.isEmpty(entry.getImageId())) {
                DialogUtils.showPhotoPickerDialog(getActivity(), new DialogUtils.PhotoPickerCallback() {
                    @Override
                    public void onAlbumSelected() {
                        IntentLauncher.launch(TeacherCertFragment.this, 230);
                    }

                    @Override
                    public void onCameraSelected() {
                        IntentLauncher.launch(TeacherCertFragment.this, 231, getCameraPhotoPath());
                    }
                });
            } else {
                openImageFragment(entry.getImageId(), true);
            }
        }
    }

    /**
     * Local paths and stored ids both go to the same preview under request 232, and the bundle key
     * tells the preview which kind it received.
     */
    private void openImageFragment(String path, boolean isImageId) {
        Bundle bundle = new Bundle();
        if (isImageId) {
            bundle.putString("image_id", path);
        } else {
            bundle.putString("image_path", path);
        }
        startFragmentForResult(PicturePreviewFragment.class, bundle, 232);
    }

    private String getCameraPhotoPath() {
        return FileUtils.getExternalPath("cert_camera.jpg");
    }

    private void previewImagePath(String imagePath) {
        openImageFragment(imagePath, false);
    }

    /**
     * An empty or missing id leaves the current image unchanged. The views are refreshed either
     * way, so the save button reflects the entry.
     */
    private void onImageIdReturned(Intent data) {
        if (data != null && entry != null) {
            String imageId = data.getStringExtra("image_id");
            if (!StringUtils.isEmpty(imageId)) {
                entry.setImageId(imageId);
            }
            refreshViews();
        }
    }
}
