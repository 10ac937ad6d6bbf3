/*
 * Shows an eleven-option satisfaction survey scored 10 down to 0 and submits the chosen score.
 * onViewReady builds one row per score and disables submit. Tapping a row selects it and enables
 * submit. submitRating reads the score back from the selected row's view id, sends it with the app
 * id, and finishes with RESULT_OK on success.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.api.UserApiC;
import com.vallenix.tutor.common.helper.PackageHelper;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师满意度调查
 */
public class NpsSurveyFragment extends NavbarFragment implements View.OnClickListener {

    /**
     * Rows in display order; each row's view id is its score, from 10 at the top to 0 at the
     * bottom.
     */
    private List<View> ratingViews = new ArrayList<View>();
    private LinearLayout ratingContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nps;
    }

    /**
     * 11个选项, 选择后，会点亮提交按钮;所有的选中背景色在selector中
     */
    @Override
    protected void onViewReady(LayoutInflater inflater, View content, Bundle savedInstanceState) {
        super.onViewReady(inflater, content, savedInstanceState);
        this.ratingContainer = (LinearLayout) findView(R.id.npsviews);
        setNavbarTitle("满意度调查");
        TextView okButton = setNavbarItemText(R.id.navbar_right, R.string.submit);
        okButton.setTextColor(ResourceUtils.getColorStateList(R.color.selector_grey_unclickable));
        // Submit stays disabled until a row is tapped, so submitRating normally finds a selection.
        okButton.setEnabled(false);
        // Rows are built while the list is empty or belongs to an earlier view, so a second call
        // on the same view adds no duplicate rows.
        if (ratingViews.isEmpty() || ratingViews.get(0).getParent() != ratingContainer) {
            ratingViews.clear();
            for (int i = 0; i <= 10; i++) {
                View npsView = inflater.inflate(R.layout.adapter_nps, ratingContainer, false);
                ratingContainer.addView(npsView);
                ratingViews.add(npsView);
                // The id doubles as the score that submitRating reads. The first row (i=0) is 10
                // and labelled 非常愿意, the last (i=10) is 0 and labelled 非常不愿意, and the rows between
                // get no description.
                npsView.setId(10 - i);
                npsView.setOnClickListener(this);
                if (i == 10) {
                    ViewUtils.setText(npsView, R.id.desc, "非常不愿意");
                } else if (i == 0) {
                    ViewUtils.setText(npsView, R.id.desc, "非常愿意");
                } else {
                    ViewUtils.setText(npsView, R.id.desc, null);
                }
                ViewUtils.setText(npsView, android.support.v4.R.id.text, String.valueOf(10 - i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        for (View view : ratingViews) {
            // Only the tapped row and its image are selected, and its number turns orange; every
            // other row reverts to black.
            view.setSelected(view == v);
            ((TextView) view.findViewById(android.support.v4.R.id.text)).setTextColor(ResourceUtils.getColor(view == v ?
                    R.color.common_orange : R.color.text_black));
            view.findViewById(R.id.image).setSelected(view == v);
            TextView okButton = setNavbarItemText(R.id.navbar_right, R.string.submit);
            okButton.setEnabled(true);// if one is selected, ok button is enable
            okButton.setTextColor(ResourceUtils.getColorStateList(R.color.selector_common_orange));
        }
    }

    @Override
    protected void onNavbarItemClicked(View navigatorItem) {
        switch (navigatorItem.getId()) {
            case R.id.navbar_right:
                submitRating();
                break;
            default:
                super.onNavbarItemClicked(navigatorItem);
                break;
        }
    }

    /**
     *  发送调查结果
     */
    private void submitRating() {
        // Stays -1 when no row is selected; otherwise it takes the selected row's id, 0 to 10.
        int rating = -1;
        for (View ratingView : ratingViews) {
            if (ratingView.isSelected()) {
                rating = ratingView.getId();
                break;
            }
        }
        logger.debug("nps ", rating);
        showProgress(null, R.string.submiting);
        new UserApiC(this).submitNps(PackageHelper.getAppId(AppEnv.getApplication()), rating, new DefaultApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse rsp) {
                // The default success handling runs before the result is returned; on error only
                // the default callback acts.
                super.onSuccess(request, rsp);
                finishWithResult(Activity.RESULT_OK, null);
            }
        });
    }
}
