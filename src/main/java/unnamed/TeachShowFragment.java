/*
 * Shows where the teacher's trial lecture stands in review, and lets the user copy a link by
 * long-pressing it. Each resume calls refresh, which requests the combined teacher status. If no
 * trial is required, the status is rendered at once. Otherwise the trial records are fetched first
 * to collect the reviewer's advice, and then the status is rendered. The two callbacks share the
 * teacherStatus and verifyAdvice fields with renderStatus, so renderStatus is only called once
 * teacherStatus has been parsed to a non-null value.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.data.register.IntegratedTrialVerifyStatus;
import com.vallenix.tutor.data.register.TrialDetail;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

public class TeachShowFragment extends AbstractLoadFragment{
    private TeacherApi statusApi = new TeacherApi(this);
    private TeacherVerifyApi trialApi = new TeacherVerifyApi(this);
    /**
     * Holds the last non-empty reviewer advice taken from the trial list. renderStatus reads it
     * only in the failed case.
     */
    private String verifyAdvice = "";
    /**
     * Set by the status callback. renderStatus reads it without a null check, so both paths reach
     * renderStatus only after this value is known to be non-null.
     */
    private IntegratedTeacherStatus teacherStatus = null;

    @Override
    public void onResume(){
        super.onResume();
        // Reloads on every resume, so the status shown follows changes made on other pages.
        refresh();
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_teach_show;
    }

    @Override
    protected void setupHead(View head) {
        setNavbarTitleRes(R.string.jiaoxuezhanshi);
    }

    private WeakReference<View> viewRef;

    @ViewInject(R.id.pc_link)
    private TextView linkView;
    @Override
    protected void setupBody(View body) {
        // Held weakly so that a late network callback does not keep a destroyed body view alive.
        // renderStatus stops when no view is obtained from it.
        viewRef = new WeakReference<View>(body);
        if(linkView != null){
            linkView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FragmentActivity activity = getActivity();
                    // linkView is checked again because the callback runs later than setup.
                    if(activity != null && linkView != null){
                        ClipboardUtils.copyText(activity, linkView.getText().toString());
                        ToastUtils.showToast(activity, R.string.already_copy_to_clipboard);
                    }
                    // Returns false, so the long press is not reported as consumed.
                    return false;
                }
            });
        }
    }

    @Override
    protected void refresh() {
        loadTeacherStatus();
    }

    private void loadTeacherStatus(){
        statusApi.getIntegratedTeacherStatus(new ApiCallback(){
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if(response != null && response.data != null){
                    teacherStatus = JsonUtils.fromJson(response.data, IntegratedTeacherStatus.class);
                    if(teacherStatus == null){
                        // U1002 marks a response that arrived with data which parsed to null.
                        // U1001, below, marks a missing response or missing data.
                        showError("获取试讲状态失败", "U1002");
                        return;
                    }
                    // When no trial is required, the trial request is skipped, since no advice is
                    // needed.
                    if(TeacherStatusChecks.isTrialNotRequired(teacherStatus)){
                        renderStatus();
                    }else{
                        loadTrialDetails();
                    }
                } else{
                    showError("获取试讲状态失败", "U1001");
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException ex) {
                showInitError();
            }
        });
    }


    private void loadTrialDetails(){
        trialApi.getTrials(new ApiCallback() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                if(response != null && response.data != null){
                    Type listType = new TypeToken<List<TrialDetail>>(){}.getType();
                    List<TrialDetail> verifyDetails = JsonUtils.listFromJson(response.data, listType);
                    if(verifyDetails == null){
                        showError("获取试讲信息失败", "U1002");
                        return;
                    }
                    // Each non-empty advice overwrites the previous one, so the last one in list
                    // order wins. For example, advice "A", null entry, "", "B" leaves "B". Null
                    // entries are skipped.
                    for(TrialDetail detail : verifyDetails){
                        if(detail == null){
                            continue;
                        }
                        String advice = detail.getVerifyAdvice();
                        if(!StringUtils.isEmpty(advice)){
                            verifyAdvice = advice;
                        }
                    }
                    renderStatus();
                } else{
                    showError("获取试讲信息失败", "U1001");
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException ex) {
                showInitError();
            }
        });
    }

    private void renderStatus(){
        // Content is shown before the view check, so the loading state ends even if nothing is
        // bound.
        showContent();
        View view = FragmentLocator.get(viewRef);
        if(view == null) return;
        String title = "";
        String subTitle = "";
        // A null verify status skips the switch and never binds the top bar.
        IntegratedTrialVerifyStatus verifyStatus = teacherStatus.getIntegratedTrialVerifyStatus();
        if(verifyStatus != null){
            // Any status other than the three cases leaves both strings empty, and the bar is
            // bound with empty text.
            switch (verifyStatus){
            case needInfo:
                // Inside needInfo, a teacher with no trial requirement gets only a subtitle.
                // Everyone else gets the need-info title.
                if(TeacherStatusChecks.isTrialNotRequired(teacherStatus)){
                    subTitle = ResourceUtils.getString(R.string.no_need_trail);
                } else {
                    title = ResourceUtils.getString(R.string.teach_show_need_info);
                }
                break;
            case inReview:
                subTitle = ResourceUtils.getString(R.string.teach_show_reviewing);
                break;
            case failed:
                title = ResourceUtils.getString(R.string.teach_show_fail);
                if(!StringUtils.isEmpty(this.verifyAdvice)){
                    // The subtitle is the reason label followed directly by the advice, and it is
                    // set only when advice exists.
                    subTitle = ResourceUtils.getString(R.string.not_passed_reason) + verifyAdvice;
                }
                break;
            }
            TeacherProfileViews.bindTopBar(view, title, subTitle);
        }
    }
}
