/*
 * Shows a read-only tree of the key points a teacher picked, with a submit button that saves them.
 * onCreate builds a KeypointPresenter from the fragment arguments and registers it as a lifecycle
 * callback. onViewReady then calls refresh, which asks the presenter to load content. The
 * presenter answers through the KeypointView callbacks: showCatalog reveals the body and sets the
 * course title, and showKeypoints fills the container. The save callbacks close the loading dialog
 * and report back to the caller through setResult.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.EpisodeContent;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.keypoint.KeyPoint;
import com.vallenix.tutor.data.keypoint.KeyPointType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class KeyPointPreviewFragment extends AbstractLoadFragment implements KeypointPresenter.KeypointView {
    /**
     * Created in onCreate; each later use checks it for null first.
     */
    private KeypointPresenter presenter;
    /**
     * Kept from onViewReady for addKeyPointViews; until it is set, showKeypoints returns without
     * drawing anything.
     */
    private LayoutInflater inflater;
    
    /**
     * These fields are injected into the body by showContent, so they stay null until the body
     * stub is inflated, and the code checks them before each use.
     */
    @ViewInject(R.id.container) private LinearLayout container;
    @ViewInject(R.id.count) private TextView countText;
    @ViewInject(R.id.submit_container) private LinearLayout submitContainer;
    @ViewInject(R.id.submit) private Button submitButton;
    @ViewInject(R.id.course_title) private TextView courseTitle;
    
    @Override
    public int getHeadType() {
        return R.layout.fragment_preview_key_point;
    }

    @Override
    protected void setupHead(View head) {
        // presenter.isEditable chooses between the two title strings; with no presenter the title
        // keeps whatever the layout gives it.
        if (head != null && presenter != null) {
            ViewBinder.of(head)
                .setTextRes(R.id.navbar_title, presenter.isEditable() ? R.string.title_ensure_key_point : R.string.title_key_point);
        }
    }
    
    @Override
    public void setupBody(View body) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Missing arguments fall back to an empty bundle, which gives a preview flag of false and
        // a null episode.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final boolean isKeyPointSetPreview = args.getBoolean("is_key_point_set_preview", false);
        
        EpisodeContent episodeContent = null;
        // A failed cast is logged, and the presenter is then built with a null episode instead of
        // creation being aborted.
        try {
            episodeContent = (EpisodeContent) args.getSerializable("episode_content");
        } catch (Exception e) {
            usageLogger.error(e.toString());
        }
        presenter = new KeypointPresenter(isKeyPointSetPreview, episodeContent);
        
        // setView comes before refresh starts loading in onViewReady, so the presenter's answers
        // reach this view.
        presenter.setView(this);
        addLifecycleCallback(presenter);
    }
    
    @Override
    public void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        this.inflater = inflater;
        // Loading starts only after the inflater is stored, because showKeypoints needs it to
        // build the rows.
        refresh();
    }
    
    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.loadContent();
        }
    }
    
    private void setCount(int count) {
        if (countText != null) {
            // Concatenating with an empty string turns the int into text, so the number is shown
            // instead of being taken as a string resource id.
            countText.setText("" + count);
        }
    }
    
    @Override
    public void showKeypoints(EpisodeContent episodeContent, List<KeyPoint> keypoints, boolean teacherAllowedEidt) {
        // If any piece is missing, including views not yet injected, the whole update is skipped
        // without notice.
        if(episodeContent == null || keypoints == null || container == null || inflater == null) {
            return;
        }
        
        // The count is the length of the episode's own keypoints array, separate from the list
        // drawn below; with a null array the count text is left unchanged.
        if (episodeContent.keypoints != null) {
            setCount(episodeContent.keypoints.length);
        }
        
        // When editing is allowed, or there is no submit container to hide, the submit button gets
        // its listener; otherwise the container is hidden and the button gets no listener.
        if (teacherAllowedEidt || submitContainer == null) {
            if (submitButton != null) {
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            // The button is made unclickable before saving, so a second tap cannot
                            // start another save; showError makes it clickable again through
                            // showEditMode(true).
                            v.setClickable(false);
                            submit();
                            presenter.saveEpisode();
                        }
                    }
                });
            }
        } else {
            submitContainer.setVisibility(View.GONE);
        }
        
        // Old rows are removed first, so a repeated load replaces the tree instead of adding to
        // it.
        container.removeAllViews();
        addKeyPointViews(keypoints, container, true);
    }
    
    @Override
    public void onImageUploaded(int time) {
        // Runs after a successful save: it logs the event with the given time, closes the loading
        // dialog, shows the success toast and returns RESULT_OK to the caller.
        Analytics.logEvent(time, "click", new String[]{"setContentSuccess_tutorial_app"});
        showUnavailable();
        ToastUtils.showToast(this, R.string.key_point_set_success);
        setResult(Activity.RESULT_OK, null);
    }
    
    @Override
    public void showError() {
        showUnavailable();
        ToastUtils.showToast(this, R.string.net_connect_error);
        showEditMode(true);
    }
    
    @Override
    public void showNotFound() {
        showUnavailable();
        // The dialog has only a positive button, because the negative text is null. Confirming
        // returns result 0x401 with need_refresh_course_info false, and KeyPointSettingFragment
        // passes that on to its own caller.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.course_gone), null, new DialogUtils.DefaultConfirmCallback() {
            
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.ok);
            }
            
            @Override
            public String getNegativeText() {
                return null;
            }
            
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                Intent date = new Intent();
                date.putExtra("need_refresh_course_info", false);
                setResult(0x401, date);
            }
        }, false);
    }

    @Override
    public void showPreconditionFailed() {
        showUnavailable();
        // Same dialog flow as showNotFound, but the result it returns sets
        // need_refresh_course_info to true.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.course_already_has_keypoint_pre), null, new DialogUtils.DefaultConfirmCallback() {
            
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.ok);
            }
            
            @Override
            public String getNegativeText() {
                return null;
            }
            
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                Intent date = new Intent();
                date.putExtra("need_refresh_course_info", true);
                setResult(0x401, date);
            }
        }, false);
    }
    
    @Override
    public void showEmpty() {
        // An empty result is shown as the init error state, so the reload button can retry through
        // refresh.
        showInitError();
    }
    
    @Override
    public void showEditMode(boolean canEdit) {
        if (submitButton != null) {
            submitButton.setClickable(canEdit);
        }
    }
    
    @Override
    public void showCatalog(KeypointCatalog catalog, SubjectType subjectType) {
        // showContent runs here, so the body and its injected views exist once the catalog
        // arrives; showKeypoints drops its update while those views are still null.
        showContent();
        if (courseTitle != null) {
            // Catalogs accepted by isZongfuxi get a review title built with the subject name,
            // which is empty when subjectType is null; other catalogs get the subject title.
            if (KeypointCatalog.isZongfuxi(catalog)) {
                final String subject = subjectType == null ? "" : subjectType.getName();
                courseTitle.setText(KeypointCatalogTitles.buildReviewTitle(catalog, subject));
            } else {
                courseTitle.setText(KeypointCatalogTitles.buildSubjectTitle(catalog, subjectType));
            }
        }
    }

    public void submit() {
        // Opens a loading dialog with the submitting message; the save callbacks close it through
        // showUnavailable.
        showLoadingDialog(null, R.string.key_point_submitting);
    }

    @Override
    public void showUnavailable() {
        hideLoading();
    }
    
    /**
     * Walks the list recursively and inflates one row per entry, chosen by type. Knowledge rows
     * and their children are added to the same root, so they stay flat. Paradigm rows are leaves.
     * Any other type becomes a tree node whose children go into its tree_content. Entries that are
     * null or have a null type are skipped. A root that is not a LinearLayout receives no rows,
     * which also stops recursion below it.
     */
    private void addKeyPointViews(List<KeyPoint> keypoints, View root, boolean isRootList) {
        if (keypoints == null || keypoints.size() == 0 || root == null || inflater == null) {
            return;
        }
        for (int idx = 0; idx < keypoints.size(); ++idx) {
            KeyPoint keypoint = keypoints.get(idx);
            
            if (keypoint == null || keypoint.type == null) {
                continue;
            }
            
            // The type string is compared with the enum constant's name, so the match is exact and
            // case-sensitive.
            if (keypoint.type.equals(KeyPointType.knowledge.name())) {
                // knowledge
                View knowledgeView = inflater.inflate(R.layout.view_key_point_knowledge, null);
                if (knowledgeView != null) {
                    String title = keypoint.name == null ? "" : keypoint.name;
                    ViewBinder.of(knowledgeView).setText(android.support.v4.R.id.title, "知识点 " + title);
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(knowledgeView);
                        if (keypoint.children != null && keypoint.children.size() != 0) {
                            addKeyPointViews(keypoint.children, root, false);
                        }
                    }
                }
            } else if (keypoint.type.equals(KeyPointType.paradigm.name())) {
                // paradigm
                View paradigmView = inflater.inflate(R.layout.view_key_point_paradigm, null);
                if (paradigmView != null) {
                    String title = keypoint.name == null ? "" : keypoint.name;
                    ViewBinder binder = ViewBinder.of(paradigmView);
                    binder.setText(android.support.v4.R.id.title, "题型 " + title)
                    .setVisibility(R.id.checkbox, View.GONE)
                    .setBackgroundResource(R.id.tag, R.drawable.shape_key_point_pre_paradigm);
                    // Only a paradigm that is the last entry of its list hides its bottom line;
                    // for example, with three entries only index 2 does.
                    if (idx == keypoints.size() - 1) {
                        binder.setVisibility(R.id.line_bottom, View.INVISIBLE);
                    }
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(paradigmView);
                    }
                }
            } else if (isRootList) {
                // first level tree
                View treeView = inflater.inflate(R.layout.view_key_point_pre_first_tree, null);
                if (treeView != null) {
                    ViewBinder.of(treeView).setText(R.id.tree_title, keypoint.name == null ? "" : keypoint.name);
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(treeView);
                        if (keypoint.children != null && keypoint.children.size() != 0) {
                            addKeyPointViews(keypoint.children, treeView.findViewById(R.id.tree_content), false);
                        }
                    }
                }
            } else {
                // tree
                View treeView = inflater.inflate(R.layout.view_key_point_pre_tree, null);
                if (treeView != null) {
                    ViewBinder binder = ViewBinder.of(treeView);
                    binder.setText(R.id.tree_title, keypoint.name == null ? "" : keypoint.name);
                    // The first node in a nested list hides the line above its head.
                    if (idx == 0 ) {
                        binder.setVisibility(R.id.line_head_top, View.INVISIBLE);
                    }
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(treeView);
                        if (keypoint.children != null && keypoint.children.size() != 0) {
                            addKeyPointViews(keypoint.children, treeView.findViewById(R.id.tree_content), false);
                        }
                    }
                }
            }
        }

    }
    
}
