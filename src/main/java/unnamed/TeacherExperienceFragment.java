/*
 * Lets the user build the list of teaching experience entries as one step of profile filling. The
 * list comes from saved preferences in prepareMultiPage, or from server JSON in isLatestInfoValid,
 * and is drawn as one row per entry inside experienceWrapper. Adding and editing happen on a
 * separate page started for result: request 237 appends the returned entry, and request 238
 * replaces or removes the entry at editIndex. A long press on a row offers deletion behind a
 * confirm dialog. reloadInfo saves the list back to preferences, and submit is enabled only when
 * at least one entry exists.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.tutor.data.register.BaseTeacherVerifyInfo;
import com.vallenix.tutor.data.register.RegsiterProfileType;
import com.vallenix.tutor.data.register.TeacherExperience;
import com.vallenix.tutor.data.register.TeacherExperienceEntry;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class TeacherExperienceFragment extends FillProfileBaseFragment{
    private LayoutInflater inflater;
    private TeacherExperience experience;

    /**
     * The list position recorded by openEditEntry and consumed when the 238 result returns. A
     * single field means only one pending edit can be tracked.
     */
    private int editIndex = 0;
    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_teacher_exp;
    }

    @ViewInject(R.id.eduExpWrapper)
    private LinearLayout experienceWrapper;

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        this.inflater = inflater;
        // The inflater is stored before refreshBody because row creation needs it.
        refreshBody();
    }

    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        return this.experience;
    }

    @Override
    protected void prepareMultiPage() {
        this.experience = UserPreferences.getTeacherExperience();
        if(this.experience == null){
            this.experience = new TeacherExperience();
        }
    }

    @Override
    protected void refreshBody() {
        // This can be called before the view is ready or before data is prepared, so it does
        // nothing until all three exist.
        if(bodyView == null || experience == null || experienceWrapper == null){
            return;
        }
        // Rows are cleared and rebuilt from scratch, so each row's captured index matches the list
        // position at build time.
        experienceWrapper.removeAllViews();
        final List<TeacherExperienceEntry> list = experience.getEntries();
        if(list == null){
            return;
        }
        // i stays the true list index even when null entries are skipped. For example, with a null
        // at position 1, the row for position 2 still edits and deletes index 2.
        for(int i = 0; i < list.size(); i++){
            final TeacherExperienceEntry entry = list.get(i);
            if(entry == null){
                continue;
            }
            View view = TeacherProfileViews.getExperienceEntryView(inflater, experienceWrapper, entry);
            if(view != null){
                // A tap opens the edit page for this position, and a long press starts the delete
                // flow.
                view.setOnClickListener(new EditOnClickListener(entry, i));
                view.setOnLongClickListener(new DeleteOnLongClickListener(i));
                experienceWrapper.addView(view);
            }
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        return (this.experience != null && this.experience.getEntries() != null && this.experience.getEntries().size() > 0);
    }

    @Override
    protected void reloadInfo(){
        UserPreferences.saveTeacherExperience(this.experience);
    }

    @OnClick({R.id.addBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBtn:
                openAddEntry();
                break;
        }
    }

    private void openAddEntry(){
        // Request code 237 is routed to addEntryFromResult in onActivityResult.
        startPageForResult(TeacherExpFragment.class, new Bundle(), 237);
    }

    private void openEditEntry(int requestCode, TeacherExperienceEntry entry){
        Bundle bundle = new Bundle();
        if(entry != null){
            // editIndex is updated only when an entry is passed, and that entry is sent under the
            // same key the result handlers read.
            this.editIndex = requestCode;
            bundle.putSerializable("teacher_edperience_entry", entry);
        }
        // Request code 238 is routed to updateEntryFromResult.
        startPageForResult(TeacherExpFragment.class, bundle, 238);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results that are not OK are ignored entirely, including the superclass call.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 237:
                    addEntryFromResult(data);
                    break;
                case 238:
                    updateEntryFromResult(data);
                    break;
                default:
                    break;
            }
            // The superclass sees an OK result only after the list has already been changed here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addEntryFromResult(Intent data){
        if (data == null || experience == null) {
            return;
        }
        TeacherExperienceEntry entry = (TeacherExperienceEntry) data.getSerializableExtra("teacher_edperience_entry");
        if(entry != null){
            this.experience.addTeacherExperienceEntry(entry);
        }
    }

    private void updateEntryFromResult(Intent data){
        if (data == null || experience == null) {
            return;
        }
        TeacherExperienceEntry entry = (TeacherExperienceEntry) data.getSerializableExtra("teacher_edperience_entry");
        // A returned entry replaces the one at editIndex. An OK result with no entry removes that
        // position, so the edit page can delete by returning nothing.
        if(entry != null){
            this.experience.updateTeacherExperienceEntry(editIndex, entry);
        } else{
            this.experience.removeTeacherExperienceEntry(editIndex);
        }
    }

    private void deleteEntry(int requestCode){
        if(experience != null){
            experience.removeTeacherExperienceEntry(requestCode);
            // The view is redrawn immediately after removal.
            refreshView();
        }
    }

    private void confirmDelete(final int requestCode){
        // Deletion runs only from the positive button, which also dismisses the dialog.
        DialogUtils.showDialog(getActivity(), ResourceUtils.getString(R.string.register_profile_delete_exp), null, new DialogUtils.DefaultConfirmCallback() {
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
                deleteEntry(requestCode);
                dialog.dismiss();
            }
        }, false);
    }

    class EditOnClickListener implements View.OnClickListener {
        /**
         * If the weak reference has been cleared, openEditEntry receives null and opens an empty
         * page.
         */
        private WeakReference<TeacherExperienceEntry> entryRef;
        private int position = 0;
        public EditOnClickListener(TeacherExperienceEntry entry, int position) {
            this.entryRef = new WeakReference<TeacherExperienceEntry>(entry);
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            TeacherExperienceEntry entry = FragmentLocator.get(entryRef);
            openEditEntry(position, entry);
        }
    }

    class DeleteOnLongClickListener implements View.OnLongClickListener{
        private int position = 0;
        public DeleteOnLongClickListener(int position){
            this.position = position;
        }
        @Override
        public boolean onLongClick(View v) {
            FragmentActivity activity = getActivity();
            if(activity != null){
                // The dialog has a single option, and index 0 goes to confirmation rather than
                // straight to deletion.
                DialogUtils.showListDialog(activity, "", new String[]{"删除"},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        confirmDelete(position);
                                        break;
                                }
                            }
                        });
            }

            // Returning true consumes the long press, so the row's click listener does not also
            // open the edit page.
            return true;
        }
    }

    @Override
    protected String getProfileKey() {
        return RegsiterProfileType.EXPERIENCE.getTypeStr();
    }

    @Override
    protected boolean isLatestInfoValid(JsonElement result) {
        // The result is valid unless parsing throws or yields null. On null, an empty list object
        // replaces it. On an exception, the previous experience is kept, because the assignment
        // never completed.
        boolean valid = true;
        try {
            this.experience = JsonUtils.fromJson(result, TeacherExperience.class);
            if(this.experience == null){
                this.experience = new TeacherExperience();
                valid = false;
            }
        } catch (Exception ex){
            valid = false;
        }
        return valid;
    }

    @Override
    protected int getSingleTitleRes() {
        return R.string.jiaoxuejingli;
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step5;
    }
}
