/*
 * Manages the certification-list step of registration. refreshBody rebuilds certificationWrapper
 * with one row per non-null entry. Tapping a row opens TeacherCertFragment with that entry
 * (request 240). Long-pressing a row offers delete and then asks for confirmation. The add button
 * opens TeacherCertFragment with empty arguments (request 239). Returned entries are appended, or
 * replace or remove the entry at editIndex. Data comes from UserPreferences or server JSON, and
 * reloadInfo saves it back.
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
import com.vallenix.tutor.data.register.TeacherCertification;
import com.vallenix.tutor.data.register.TeacherCertificationEntry;
import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;
import com.google.gson.JsonElement;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class TeacherCertificationFragment extends FillProfileBaseFragment {

    /**
     * refreshBody fills this with rows built by TeacherProfileViews.getCertificationEntryView.
     */
    @ViewInject(R.id.certificationWrapper)
    private LinearLayout certificationWrapper;

    private TeacherCertification certification;
    /**
     * Stored in onViewReady. It is null before then, and refreshBody passes it on to build the
     * rows.
     */
    private LayoutInflater inflater;
    /**
     * Index of the entry being edited. openEditCertification sets it, and updateCertification
     * reads it when the 240 result comes back, so only one edit at a time is tracked.
     */
    private int editIndex = 0;

    @Override
    protected int getHeadType() {
        return R.layout.fragment_register_teacher_cert;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        this.inflater = inflater;
        // refreshBody runs again once the inflater is stored, because building the rows needs it.
        refreshBody();
    }
    
    @Override
    protected BaseTeacherVerifyInfo getVerifyInfo() {
        return certification;
    }

    @Override
    protected void prepareMultiPage() {
        certification = UserPreferences.getTeacherCertification();
        if (certification == null) {
            certification = new TeacherCertification();
        }
    }

    @Override
    protected void refreshBody() {
        if (bodyView != null && certification != null && certificationWrapper != null) {
            // The wrapper is cleared first. A null entry list therefore leaves it empty.
            certificationWrapper.removeAllViews();
            List<TeacherCertificationEntry> entries = certification.getEntries();
            if (entries == null) {
                return;
            }
            for (int i = 0; i < entries.size(); ++i) {
                TeacherCertificationEntry entry = entries.get(i);
                if (entry == null) {
                    continue;
                }
                View entryView = TeacherProfileViews
                        .getCertificationEntryView(inflater, certificationWrapper, entry);
                if (entryView != null) {
                    // Both listeners capture i, the index in the full list with skipped nulls
                    // counted, so the positions match the indices passed to update and remove.
                    entryView.setOnClickListener(new CertificationEntryClickListener(entry, i));
                    entryView.setOnLongClickListener(new CertificationDeleteListener(i));
                    certificationWrapper.addView(entryView);
                }
            }
        }
    }

    class CertificationEntryClickListener implements View.OnClickListener {
        /**
         * The entry is held weakly and resolved when clicked. openEditCertification sets editIndex
         * and sends the entry only if the resolved value is non-null.
         */
        private WeakReference<TeacherCertificationEntry> entryRef;
        private int position = 0;

        public CertificationEntryClickListener(TeacherCertificationEntry entry, int position) {
            this.entryRef = new WeakReference<TeacherCertificationEntry>(entry);
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            TeacherCertificationEntry entry = FragmentLocator.resolve(entryRef);
            openEditCertification(position, entry);
        }
    }

    class CertificationDeleteListener implements View.OnLongClickListener {
        private int position = 0;

        public CertificationDeleteListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // A one-item list; item 0 leads to confirmDelete for this row's position.
                DialogUtils.showListDialog(activity, "",
                        new String[] {
                            "删除"
                        }, new DialogInterface.OnClickListener() {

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
            // fire.
            return true;
        }
    }

    @Override
    protected boolean isSubmitEnabled() {
        // Enabled whenever the object exists, even when it has no entries.
        return certification != null;
    }

    @Override
    protected void reloadInfo() {
        UserPreferences.saveTeacherCertification(certification);
    }
    
    @Override
    protected int getNextTextRes() {
        // The next button shows the finish label on this step.
        return R.string.finish;
    }
    

    @OnClick(R.id.addBtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addBtn:
                onNavbarRightClicked();
                break;
        }
    }

    private void onNavbarRightClicked() {
        // Empty arguments make TeacherCertFragment open for a new entry. The result is routed to
        // addCertification.
        openActivityForResult(TeacherCertFragment.class, new Bundle(),
                239);
    }

    private void openEditCertification(int index, TeacherCertificationEntry entry) {
        Bundle args = new Bundle();
        // If the entry is null, editIndex keeps its old value and no entry is sent. The result
        // still comes back as 240 and is applied at that old index.
        if (entry != null) {
            editIndex = index;
            args.putSerializable("teacher_certification_entry", entry);
        }
        openActivityForResult(TeacherCertFragment.class, args,
                240);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 239:
                    addCertification(data);
                    break;
                case 240:
                    updateCertification(data);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void addCertification(Intent data) {
        if (data == null || certification == null) {
            return;
        }
        // A missing extra gives a null entry, which is passed to addTeacherCertificationEntry
        // unchanged.
        TeacherCertificationEntry entry =
                (TeacherCertificationEntry) data
                        .getSerializableExtra("teacher_certification_entry");
        if (certification != null) {
            certification.addTeacherCertificationEntry(entry);            
        }
    }

    private void updateCertification(Intent data) {
        if (data == null || certification == null) {
            return;
        }
        TeacherCertificationEntry entry =
                (TeacherCertificationEntry) data
                        .getSerializableExtra("teacher_certification_entry");
        // A null entry in an edit result removes the entry at editIndex; otherwise the entry there
        // is replaced.
        if (entry != null) {
            certification.updateTeacherCertificationEntry(editIndex, entry);
        } else {
            certification.removeTeacherCertificationEntry(editIndex);
        }
    }

    private void removeCertification(int cert) {
        if (certification != null) {
            certification.removeTeacherCertificationEntry(cert);
            // Redraws right after deleting. The add and update paths make no refresh call of their
            // own here.
            refreshView();
        }
    }
    
    private void confirmDelete(final int position) {
        DialogUtils.showDialog(getActivity(),
                ResourceUtils.getString(R.string.register_profile_delete_exp),
                null, new DialogUtils.DefaultConfirmCallback() {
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
                        removeCertification(position);
                        dialog.dismiss();
                    }
                }, false);
    }

    @Override
    protected int getMultiTitleRes() {
        return R.string.fill_profile_title_step6;
    }
    
    @Override
    protected String getProfileKey() {
        // Key taken from the certification profile type.
        return RegsiterProfileType.CERTIFICATION.getTypeStr();
    }
    
    @Override
    protected boolean isLatestInfoValid(JsonElement latestInfo) {
        try {
            // If fromJson throws, certification keeps its previous value. A null result is
            // replaced with an empty object, so the method always returns true.
            certification = JsonUtils.fromJson(latestInfo, TeacherCertification.class);
        } catch (Exception e) {
        } finally {
            if (certification == null) {
                certification = new TeacherCertification();
            }
        }
        return true;
    }
    
    @Override
    protected int getSingleTitleRes() {
        return R.string.rongyurenzheng;
    }
    
    @Override
    protected boolean allowCreateOnNotFound() {
        return true;
    }
}
