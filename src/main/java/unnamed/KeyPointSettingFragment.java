/*
 * Lets a teacher pick question types (paradigm key points) from a catalog tree, up to a limit, and
 * then preview and submit them. onCreate builds a KeypointSelectPresenter from the arguments. It
 * then either loads data, when the presenter reports complete, or starts range selection through
 * selectPhase. showPhase opens TutorRangeFragment with request 127, and its result feeds back into
 * setCatalog and loadData. showKeypoints draws the tree; its paradigm checkboxes add or remove
 * IdName entries in the presenter and keep the selected count in step with the count text. The OK
 * button opens KeyPointPreviewFragment with request 129, and a RESULT_OK or 0x401 from it is
 * passed on to this page's caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.IdName;
import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.course.KeypointCatalog;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.data.SubjectType;
import com.vallenix.tutor.data.keypoint.KeyPoint;
import com.vallenix.tutor.data.keypoint.KeyPointType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class KeyPointSettingFragment extends AbstractLoadFragment implements View.OnClickListener, KeypointSelectPresenter.KeypointSelectView {
    /**
     * Makes showContent run only on the first showKeypoints, so later reloads reuse the body that
     * was already inflated and injected.
     */
    private boolean catalogLoaded = false;
    
    // view
    @ViewInject(R.id.catalog_container) private View catalogContainer;
    /**
     * Injected from the body inside showContent, so these fields are null until the first
     * showKeypoints.
     */
    @ViewInject(R.id.key_point_catalog) private TextView keyPointCatalogText;
    @ViewInject(R.id.count) private TextView countText;
    @ViewInject(R.id.select_ok) private Button selectOkButton;
    @ViewInject(R.id.course_count_desc) private TextView courseCountDesc;
    
    @ViewInject(R.id.key_point_container) private LinearLayout keyPointContainer;
    /**
     * Set in onViewReady; addKeyPointViews draws nothing while it is null.
     */
    private LayoutInflater inflater;
    
    // data
    KeypointSelectPresenter presenter;
    
    @Override
    public int getHeadType() {
        return R.layout.fragment_keypoint_setting;
    }

    @Override
    public void setupBody(View body) {
        
        if (selectOkButton != null) {
            selectOkButton.setOnClickListener(this);
        }
        
        if (courseCountDesc != null) {
            if (presenter != null) {
                // The description is filled from getClassHour and getRemoteId; getRemoteId is also
                // the cap that canSelectMore checks against.
                courseCountDesc.setText(ResourceUtils.getString(R.string.course_count_desc, presenter.getClassHour(), presenter.getRemoteId()));
            }
        }
    }

    @Override
    public void refresh() {
        // A complete presenter reloads its data; otherwise this falls back to presenter.submit,
        // the same call that selectPhase makes.
        if (presenter != null && presenter.isComplete()) {
            presenter.loadData();
        } else if (presenter != null) {
            presenter.submit();
        }
    }
    
    @Override
    public void showKeypoints(SubjectType subjectType, KeypointCatalog keypointCatalog, List<KeyPoint> keypoints, boolean isInitLoad) {
        
        // Writes the subject name plus the catalog name only when both are present; the same id is
        // written again just below through keyPointCatalogText.
        if (keypointCatalog != null && keypointCatalog.getName() != null
          && subjectType != null && subjectType.getName() != null) {
            setText(R.id.key_point_catalog, subjectType.getName() + keypointCatalog.getName());
        }
        
        if (!catalogLoaded) {
            showContent();
            catalogLoaded = true;
        }
        if (keyPointCatalogText != null) {
            if (KeypointCatalog.isZongfuxi(keypointCatalog)) {
                final String subject = subjectType == null ? "" : subjectType.getName();
                keyPointCatalogText.setText(KeypointCatalogTitles.buildReviewTitle(keypointCatalog, subject));
            } else {
                keyPointCatalogText.setText(KeypointCatalogTitles.buildSubjectTitle(keypointCatalog, subjectType));
            }
        }
        if (catalogContainer != null) {
            catalogContainer.setOnClickListener(this);
        }
        
        // Puts 0 into the count text before the tree is redrawn.
        onImageUploaded(0);
        
        if (keyPointContainer != null) {
            keyPointContainer.removeAllViews();
            addKeyPointViews(keypoints, keyPointContainer, true);
        }
        
        // The first load leaves the loading state to be ended elsewhere; later loads close the
        // loading dialog here.
        if (!isInitLoad) {
            hideLoading();
        }
    }
    
    /**
     * Shared by all paradigm checkboxes. A new check first passes canSelectMore, then adds the
     * tagged IdName to the presenter, raises the selected index by one and shows it. Unchecking
     * removes the IdName and lowers the index by one. For example, with getRemoteId 3 and two
     * items selected, a third check passes because 2 < 3 and shows 3, and a fourth check is
     * refused with a toast. When the presenter rejects an add or remove, the box is set back to
     * its previous state.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                CheckBox cb = (CheckBox) buttonView;
                IdName idName = (IdName) buttonView.getTag();
                if (isChecked) {
                    if (!canSelectMore()) {
                        ToastUtils.showToast(KeyPointSettingFragment.this, R.string.key_point_can_not_select_more);
                        cb.setChecked(false);
                        return;
                    }
                    if (presenter != null && presenter.addName(idName)) {
                        presenter.setSelectedIndex(presenter.getSelectedIndex() + 1);
                        onImageUploaded(presenter.getSelectedIndex());
                    } else {
                        cb.setChecked(false);
                        ToastUtils.showToast(KeyPointSettingFragment.this, R.string.key_point_select_error);
                    }
                } else {
                    if (presenter != null && presenter.removeName(idName)) {
                        presenter.setSelectedIndex(presenter.getSelectedIndex() - 1);
                        onImageUploaded(presenter.getSelectedIndex());
                    } else cb.setChecked(true);
                }
            } catch (ClassCastException e) {
                usageLogger.error(e.toString());
                return;
            }
            
        }
        
    };
    /**
     * Builds the selectable tree recursively. Knowledge rows and their children stay flat in the
     * same root. Paradigm rows are leaves: their checkbox carries an IdName tag, and tapping the
     * whole row toggles it. Any other type becomes an expandable node whose children are added
     * under it and which starts collapsed. Entries that are null or have a null type are skipped.
     */
    private void addKeyPointViews(List<KeyPoint> keypoints, View root, boolean isRootList) {
        if (keypoints == null || keypoints.size() == 0 || root == null || inflater == null) {
            return;
        }
        
        final int size = keypoints.size();
        
        for (int idx = 0; idx < size; ++idx) {
            final KeyPoint keypoint = keypoints.get(idx);
            if (keypoint == null || keypoint.type == null) {
                continue;
            }
            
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
                    // A tap anywhere on the row toggles its checkbox through itemClickListener,
                    // and that toggle then runs checkedChangeListener.
                    paradigmView.setOnClickListener(itemClickListener);
                    final ViewBinder binder = ViewBinder.of(paradigmView);
                    String title = keypoint.name == null ? "" : keypoint.name;
                    binder.setText(android.support.v4.R.id.title, "题型 " + title);
                    // The id and name copied into this IdName are what addName and removeName
                    // receive from the tag.
                    final IdName idName = new IdName();
                    idName.setId(keypoint.id);
                    idName.setName(keypoint.name);
                    if (binder.findView(R.id.checkbox) != null) {
                        binder.findView(R.id.checkbox).setTag(idName);
                        ((CheckBox) binder.findView(R.id.checkbox)).setOnCheckedChangeListener(checkedChangeListener);
                    }
                    // The last entry of its list drops its bottom line with GONE, so the line
                    // takes up no space either.
                    if (idx == size - 1) {
                        binder.setVisibility(R.id.line_bottom, View.GONE);
                    }
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(paradigmView);
                    }
                }
            } else if (isRootList) {
                // first level tree
                View treeView = inflater.inflate(R.layout.view_key_point_first_level, null);
                if (treeView != null) {
                    final ViewBinder binder = ViewBinder.of(treeView);
                    binder.setText(R.id.expandable_head_title, keypoint.name == null ? "" : keypoint.name);
                    final View body = binder.findView(R.id.expandable_body);
                    final CheckBox checkBox = (CheckBox) binder.findView(R.id.checkbox);
                    final boolean lastItem = idx == size - 1;
                    // Each first-level node except the last hides its bottom divider while
                    // collapsed, and the click listener shows that divider only while expanded;
                    // the last node keeps its divider the whole time.
                    if (!lastItem) {
                        binder.setVisibility(R.id.divider_bottom, View.GONE);
                    }
                    if (body != null && checkBox != null) {
                        // Tapping the head toggles the body and shows the new state on the head's
                        // checkbox; this checkbox has no checkedChangeListener, so it does not
                        // change the selected count.
                        binder.setClickListener(R.id.expandable_head, new View.OnClickListener() {
                            public void onClick(View v) {
                                if (body.getVisibility() == View.VISIBLE) { 
                                    body.setVisibility(View.GONE);
                                    if (!lastItem) {
                                        binder.setVisibility(R.id.divider_bottom, View.GONE);
                                    }
                                    checkBox.setChecked(false);
                                } else { 
                                    body.setVisibility(View.VISIBLE);
                                    if (!lastItem) {
                                        binder.setVisibility(R.id.divider_bottom, View.VISIBLE);
                                    }
                                    checkBox.setChecked(true);
                                } 
                            } 
                        });
                    } 
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(treeView);
                        if (keypoint.children != null && keypoint.children.size() != 0) {
                            // Children are added before the body is hidden just below, so the
                            // nested rows already exist but start collapsed.
                            addKeyPointViews(keypoint.children, treeView.findViewById(R.id.expandable_body), false);
                        }
                    }
                     
                    binder.setVisibility(R.id.expandable_body, View.GONE);
                     
                }
            } else {
                // tree
                View treeView = inflater.inflate(R.layout.view_key_point_tree, null);
                if (treeView != null) {
                    final ViewBinder binder = ViewBinder.of(treeView);
                    binder.setText(R.id.tree_title, keypoint.name == null ? "" : keypoint.name);
                    final View body = binder.findView(R.id.expandable_body);
                    final CheckBox checkBox = (CheckBox) binder.findView(R.id.checkbox);
                    // Nested nodes start with both head lines hidden; the bottom line comes back
                    // while the node is expanded.
                    binder.setVisibility(R.id.line_head_top, View.INVISIBLE).setVisibility(R.id.line_head_bottom, View.INVISIBLE);
                    
                    if (body != null && checkBox != null) {
                        final int item = idx;
                        binder.setClickListener(R.id.expandable_head, new View.OnClickListener() {
                            
                            public void onClick(View v) {
                                if (body.getVisibility() == View.VISIBLE) { 
                                    binder.setVisibility(R.id.line_head_bottom, View.GONE);
                                    body.setVisibility(View.GONE);
                                    checkBox.setChecked(false);
                                    if (v.getParent() != null && item != size - 1) {
                                        try {
                                            ((LinearLayout) v.getParent()).getChildAt(item + 1);
                                        } catch (Exception e) {
                                            usageLogger.error(e.toString());
                                        }
                                    }
                                } else { 
                                    binder.setVisibility(R.id.line_head_bottom, View.VISIBLE);
                                    body.setVisibility(View.VISIBLE);
                                    checkBox.setChecked(true);
                                    if (v.getParent() != null && item != size - 1) {
                                        try {
                                            ((LinearLayout) v.getParent()).getChildAt(item + 1);
                                        } catch (Exception e) {
                                            usageLogger.error(e.toString());
                                        }
                                    }
                                } 
                            } 
                        });
                    } 
                    if (root instanceof LinearLayout) {
                        ((LinearLayout) root).addView(treeView);
                        if (keypoint.children != null && keypoint.children.size() != 0) {
                            addKeyPointViews(keypoint.children, treeView.findViewById(R.id.tree_content), false);
                        }
                    }
                    binder.setVisibility(R.id.expandable_body, View.GONE);
                }
            }
        }
    }

    /**
     * Toggles the checkbox inside the tapped row; a row without one throws when the checkbox is
     * used, and the error is caught and logged.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v != null) {
                try {
                    CheckBox cb = (CheckBox) v.findViewById(R.id.checkbox);
                    cb.setChecked(!cb.isChecked());
                } catch (Exception e) {
                    usageLogger.error(e.toString());
                    return;
                }
            }
            
        }
        
    };

    /**
     * Writes the given number into the count text; concatenating with an empty string keeps
     * setText from treating the int as a resource id.
     */
    private void onImageUploaded(int time) {
        if (countText != null) {
            countText.setText("" + time);
        }
    }
    
    private boolean canSelectMore() {
        // Another pick is allowed while the selected index is below getRemoteId; with no presenter
        // no pick is allowed.
        return presenter != null && presenter.getSelectedIndex() < presenter.getRemoteId();
    }
    
    @Override
    public void showLoadError(boolean isInitLoad) {
        // A failure on the first load shows the reload prompt in place of the body; later failures
        // keep the tree on screen and only close the dialog and show a toast.
        if (isInitLoad) {
            showInitError();
        } else {
            hideLoading();
            ToastUtils.showToast(this, R.string.net_connect_error);
        }
    }

    @Override
    protected void setupHead(View head) {
        ViewBinder.of(head).setTextRes(R.id.navbar_title, R.string.course_key_point_setting_title);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // If reading a serializable argument or building the presenter throws, presenter stays
        // null, and selectPhase then finishes the page.
        try {
            final Bundle args = getArguments() == null ? new Bundle() : getArguments();
            final EpisodeTeacherInfo info = (EpisodeTeacherInfo) args.getSerializable("episode_teacher_info");
            final KeypointCatalog catalog = (KeypointCatalog) args.getSerializable("keypoint_catalog");
            final StudyPhase studyPhase = (StudyPhase) args.getSerializable("studyPhase");
            presenter = new KeypointSelectPresenter(info, catalog, studyPhase);
            presenter.setView(this);
            
            // A complete presenter loads data right away; otherwise a range has to be chosen
            // first.
            if (presenter.isComplete()) {
                refresh();
            } else {
                selectPhase();
            }
        } catch (Exception e) {
            selectPhase();
        }
    }
    
    @Override
    public void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        this.inflater = inflater;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.catalog_container:
                // Tapping the catalog calls presenter.submit, the same path that selectPhase uses
                // to get a range chosen.
                presenter.submit();
                break;
                
            case R.id.select_ok:
                if (presenter != null) {
                    // With nothing selected, a toast is shown instead of opening the preview.
                    if (presenter.getSelectedIndex() <= 0) {
                        ToastUtils.showToast(this, "至少选择1个题型");
                    } else {
                        goToKeyPointPreview();
                    }
                }
                break;
                
            default:
                break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // catalog selection
            case 127: {
                // This result comes from the range picker that showPhase opens. OK without data
                // reloads if the presenter is complete and otherwise asks again. OK with a catalog
                // stores it and reloads. A cancel leaves a complete page as it is but calls
                // selectPhase for an incomplete one.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        if (presenter != null && presenter.isComplete()) {
                            presenter.loadData();
                        } else selectPhase();
                        return;
                    }
                    try {
                        KeypointCatalog catalog = (KeypointCatalog) data.getSerializableExtra("keypoint_catalog");
                        presenter.setCatalog(catalog);
                        presenter.loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (presenter != null && presenter.isComplete()) {
                            presenter.loadData();
                        } else {
                            selectPhase();
                        }
                    }
                    
                } else {
                    if (presenter == null || !presenter.isComplete()) {
                        selectPhase();
                    }
                }
            }
                break;
            // key point preview
            case 129:
                // This result comes from the preview opened by goToKeyPointPreview. RESULT_OK is
                // passed up without data, and 0x401 is passed up with the preview's intent
                // carrying need_refresh_course_info; any other code is dropped.
                if(resultCode == Activity.RESULT_OK){
                    setResult(Activity.RESULT_OK, null);
                }else if(resultCode == 0x401){
                    setResult(0x401, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    
    /**
     * Has the tutoring range chosen first; the page closes when there is nothing to choose from.
     */
    private void selectPhase() {
        if (presenter != null) {
            presenter.submit();
        } else {
            finish();
        }
    }

    private void goToKeyPointPreview() {
        if (presenter != null) {
            // The preview opens in its set-preview mode with the episode content built from the
            // current selection, and its answer comes back as request 129.
            final Bundle args = new Bundle();
            args.putBoolean("is_key_point_set_preview", true);
            args.putSerializable("episode_content", presenter.buildEpisodeContent());
            startFragmentForResult(KeyPointPreviewFragment.class, args, 129);
        }
    }

    @Override
    public void showPhase(EpisodeTeacherInfo episodeTeacherInfo, StudyPhase studyPhase) {
        // The catalog-modify flag is sent along with the teacher info and study phase;
        // onActivityResult reads the chosen catalog back from keypoint_catalog under request 127.
        final Bundle args = new Bundle();
        args.putSerializable("episode_teacher_info", episodeTeacherInfo);
        args.putSerializable("studyPhase", studyPhase);
        args.putBoolean("is_catalog_modify", true);
        startFragmentForResult(TutorRangeFragment.class, args, 127);
    }

    @Override
    public void showSaveError(boolean isInitLoad) {
        // Works like showLoadError: on the first load it shows the reload prompt, and on later
        // ones a toast with the network error message.
        if (isInitLoad) {
            showInitError();
        } else {
            hideLoading();
            ToastUtils.showToast(this, R.string.network_error);
        }
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog(null, null);
    }

}
