/*
 * Shows one lecture's details and lets the teacher close or publish it, with the decisions made by
 * a LecturePresenter that this fragment creates and listens to. onCreate builds the presenter from
 * a serialized Lecture or from an id, then registers this fragment as its listener and lifecycle
 * callback. onViewReady hands the presenter this view, so it can call showLecture and the other
 * LectureView methods. The navbar right button starts either the close check or a state refresh.
 * Confirmation dialogs then call cancelPublish or publish, and the success callbacks post
 * LectureChangedEvent on the default EventBus and finish with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.tutor.common.data.lecture.Lecture;
import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import de.greenrobot.event.EventBus;

public class LectureDetailFragment extends NavbarFragment implements LecturePresenter.LectureListener, LecturePresenter.LectureView {

    /**
     * Created in onCreate, which must run before onViewReady passes this view to it.
     */
    private LecturePresenter lectureHelper;
    /**
     * Content root kept for LectureViewBinder, which binds into it when a lecture is delivered.
     */
    private View rootView;

    /**
     * Receives the suitability views added by LectureViewBinder.
     */
    @ViewInject(R.id.group_container)
    private LinearLayout groupContainer;

    /**
     * Holds one ImageView per lecture image, rebuilt by renderImages.
     */
    @ViewInject(R.id.pics_container)
    private LinearLayout picsContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fragment exits before any presenter is created.
        if (bundle == null) {
            exit();
            return;
        }

        int id = bundle.getInt("lecture_id");
        boolean from_teacher = bundle.getBoolean("lecture_detail_allow_close");
        Lecture data = (Lecture) bundle.getSerializable("data");

        // A passed Lecture is used as is; otherwise the presenter loads by id. An id of 0, which
        // is also what getInt returns for a missing key, exits without setting the listener or
        // registering the presenter.
        if (data != null) {
            lectureHelper = new LecturePresenter(data);
        }
        else {
            lectureHelper = new LecturePresenter(id, from_teacher);
            if (id == 0) {
                exit();
                return;
            }
        }
        lectureHelper.setListener(this);
        addLifecycleCallback(lectureHelper);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        rootView = contentView;
        setNavbarTitle("课程介绍");

        lectureHelper.setView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lecture_detail;
    }

    /**
     * Does nothing when there are no images, no container or no activity.
     */
    private void renderImages(Lecture lec) {
        if (lec == null || lec.getImageIds() == null || lec.getImageIds().length == 0 || picsContainer == null || getActivity() == null) {
            return;
        }

        // Cleared first so a second showLecture does not duplicate the images.
        picsContainer.removeAllViews();
        for (String imageId : lec.getImageIds()) {
            final ImageView view = new ImageView(getActivity());
            picsContainer.addView(view);
            // Each image is requested at the capped screen width.
            final String imageUrl = ImageUploadHelper.getImageUrlWithWidth(imageId, ScreenUtils.getCappedScreenWidth());
            ImageLoader.display(imageUrl, view, new ImageLoader.DisplayCallback() {
                @Override
                public void onSuccess() {
                    // The cast holds because the view was added to a LinearLayout, whose layout
                    // params extend MarginLayoutParams. Margins (10dp at the sides, 20dp at the
                    // bottom) and the zoom click are applied only after a successful load; on
                    // failure the bare ImageView stays in the container.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.setMargins(ScreenUtils.dpToPx(10.0F), 0, ScreenUtils.dpToPx(10.0F),
                            ScreenUtils.dpToPx(20.0F));
                    view.setAdjustViewBounds(true);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageViewFragment.start(LectureDetailFragment.this, imageUrl,
                                    "课程介绍", 0, 0);
                        }
                    });
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    // 检查是否可以关闭课程，进而关闭课程
    private void closeLecture() {
        // Only asks the presenter to check; cancelPublish is reached later, from the showUnstarted
        // dialog.
        if (lectureHelper != null)
            lectureHelper.checkStart();
    }

    @Override
    public void showLoading() {
        showLoadingTip(null, R.string.loading, 50L);
    }

    @Override
    public void showLecture(Lecture lecture, boolean isFromLectureList, boolean isAllowClose) {
        // A null lecture is ignored. Otherwise the base fields and suitability groups are bound,
        // the close and publish renderings are added when their flags are set (both may apply),
        // and the images come last.
        if (lecture == null) {
            return;
        }

        LectureViewBinder.bindLecture(rootView, lecture);
        LectureViewBinder.addSuitabilityViews(groupContainer, lecture);

        if (isFromLectureList) {
            LectureViewBinder.renderLectureDetailCloseLecture(rootView);
        }

        if (isAllowClose) {
            LectureViewBinder.renderLectureDetailPublishLecture(rootView);
        }

        renderImages(lecture);
    }

    @Override
    public void onCancelled() {
        // Notifies other screens through EventBus and returns lecture_closed=true to the caller.
        EventBus.getDefault().post(new LectureChangedEvent());
        ToastUtils.showToast(getActivity(), R.string.lecture_detail_close_succ);
        Intent data = new Intent();
        data.putExtra("lecture_closed", true);
        finishWithResult(Activity.RESULT_OK, data);
    }

    @Override
    public void showMessage(String message) {
        // An empty message falls back to the invalid-parameter string.
        showAlert(StringUtils.isEmpty(message) ? ResourceUtils.getString(R.string.invalid_param) : message);
    }

    @Override
    public void showLectureError() {
        ToastUtils.showBriefToast(getActivity(), R.string.request_error);
    }

    @Override
    public void showNetError(NetApiException e) {
        showError(e);
    }

    @Override
    public void showConflict() {
        showAlert(ResourceUtils.getString(R.string.publish_lecture_fail_conflict));
    }

    @Override
    public void showCourseConflict() {
        ToastUtils.showBriefToast(getActivity(), R.string.lecture_detail_close_paid);
    }

    @Override
    public void showNotFound() {
        ToastUtils.showBriefToast(getActivity(), R.string.lecture_detail_close_not_found);
    }

    @Override
    public void showPurchased() {
        showAlert(ResourceUtils.getString(R.string.can_not_close_lecture_sold));
    }

    @Override
    public void showEnded() {
        showWarning(ResourceUtils.getString(R.string.can_not_close_lecture_time));
    }

    @Override
    public void showStarted() {
        showAlert(ResourceUtils.getString(R.string.can_not_close_lecture_endtime));
    }

    @Override
    public void showUnstarted() {
        // The positive button carries the cancel label and the negative button the ok label, so
        // the confirming tap arrives in onNegativeClick, which calls cancelPublish.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.lecture_detail_close_tip), null, new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.cancel);
            }

            @Override
            public String getNegativeText() {
                return ResourceUtils.getString(R.string.ok);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                lectureHelper.cancelPublish();
            }
        }, false);
    }

    @Override
    public void showWarning(String word) {
        // Null becomes an empty string before colorizing.
        String message = word == null ? "" : word;
        View view = layoutInflater.inflate(R.layout.view_dynamic_invalid_lecture_name, null);
        // The second line colors the rule link differently from the prompt and opens
        // WordStandardFragment when tapped.
        ViewBinder.bind(view).setText(R.id.invalid_text, TextStyler.colorize(message, "#333333"))
                .setText(R.id.invalid_goto, TextStyler.colorize(ResourceUtils.getString(R.string.please_read_rule)
                        , "#333333", ResourceUtils.getString(R.string.lecture_name_rule), "#4b6491"))
                .setClickListener(R.id.invalid_goto, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFragment(WordStandardFragment.class, new Bundle());
                    }
                });
        // Only the acknowledgement label is given; getNegativeText returns null.
        DialogUtils.showDynamicDialog(getActivity(), null, null, view, new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.can_not_close_lecture_i_know);
            }

            @Override
            public int getNegativeTextColor() {
                return R.color.selector_grey_clickable;
            }

            @Override
            public String getNegativeText() {
                return null;
            }
        }, false);
    }

    /**
     * Single-label alert used by most failure callbacks; like showWarning, it supplies no negative
     * label.
     */
    public void showAlert(String word) {
        DialogUtils.showDialog(getActivity(), word, null, new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.can_not_close_lecture_i_know);
            }

            @Override
            public String getNegativeText() {
                return null;
            }
        }, false);
    }

    @Override
    public void showStartNow() {
        showAlert(ResourceUtils.getString(R.string.lecture_not_publish_time_out));
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onNavbarItemClicked(View v) {
        switch (v.getId()) {
            case R.id.navbar_right:
                // A lecture flagged as from-lecture goes through the close check; otherwise a free
                // one refreshes its state, and any other case ignores the tap.
                if (lectureHelper.isFromLecture()) {
                    closeLecture();
                } else if (lectureHelper.isFree()) {
                    lectureHelper.refreshState();
                }
                break;
            default:
                super.onNavbarItemClicked(v);
        }
    }

    /**
     * Bound through the xUtils OnClick annotation; only the customer service id is handled.
     */
    @OnClick(R.id.customer_service)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_service:
                DialUtils.callHotline(getActivity());
                break;
        }
    }

    @Override
    public void onPublished() {
        // Uses the same label layout as showUnstarted: the confirming tap is the negative button,
        // which logs the event and calls publish.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.craete_lecture_publish_tip), null, new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.cancel);
            }

            @Override
            public String getNegativeText() {
                return ResourceUtils.getString(R.string.ok);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                Analytics.logEvent("createLectureSuccess");
                lectureHelper.publish();
            }
        }, false);
    }

    @Override
    public void onPublishedSuccess() {
        // Mirrors onCancelled but returns an empty result intent.
        EventBus.getDefault().post(new LectureChangedEvent());
        ToastUtils.showToast(getActivity(), R.string.publish_lecture_success);
        finishWithResult(Activity.RESULT_OK, new Intent());
    }
}
