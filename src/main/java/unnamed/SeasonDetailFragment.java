/*
 * Shows the introduction page of one course season. onCreate reads "season_id" and creates the
 * loader, onViewReady keeps the root view and starts loadSeason, and a successful response is
 * parsed into the season field and spread across the page by bindSeason. The bind steps share
 * season and rootView, and they run only after bindSeason has checked that the season and its
 * product both exist. Images load asynchronously into views created in list order, and the
 * customer service button dials the hotline.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.season.OutlineItem;
import com.vallenix.tutor.common.data.season.Season;
import com.vallenix.tutor.common.helper.ImageUploadHelper;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

import java.util.List;

/**
 * 课程介绍
 *
 */
public class SeasonDetailFragment extends NavbarFragment {

    @ViewInject(R.id.group_container)
    private LinearLayout groupContainer;

    @ViewInject(R.id.pics_container)
    private LinearLayout picsContainer;

    @ViewInject(R.id.outline_container)
    private LinearLayout outlineContainer;

    private int seasonId;
    private SeasonLoader seasonApi;
    private Season season;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_season_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments.
        seasonId = getArguments().getInt("season_id");
        seasonApi = new SeasonApi(this);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);
        // Kept for the bind methods, which all look up their views through it.
        this.rootView = rootView;
        setNavbarTitle("课程介绍");
        loadSeason();
    }

    private void loadSeason() {
        // Both request callbacks dismiss this progress dialog, after the base callback has run.
        showProgress(null, null);
        seasonApi.loadSeason(seasonId, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse t) {
                super.onSuccess(request, t);
                dismissProgressDialog();
                // A missing response, missing data, and JSON that parses to null all end in the
                // same load-failed state.
                if (t == null || t.data == null) {
                    showLoadFailed();
                } else {
                    season = JsonUtils.fromJson(t.data, Season.class);
                    if (season == null) {
                        showLoadFailed();
                    } else {
                        bindSeason();
                    }
                }
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException exception) {
                super.onFailure(request, exception);
                dismissProgressDialog();
                showLoadFailed();
            }
        });
    }

    private void bindSeason() {
        // The price and sold-status steps need the product, so a season without one is treated as
        // a failed load.
        if (season == null || season.getProduct() == null) {
            showLoadFailed();
            return;
        }

        bindTitleAndPrice();
        bindSoldStatus();
        bindInfoRows();
        bindDescription();
        bindOutline();
    }

    private void bindTitleAndPrice() {
        ViewBinder binder = ViewBinder.bind(rootView);
        double price = season.getProduct().getPrice();
        binder.setText(R.id.lesson_name, season.getName());
        binder.setText(R.id.season_time, SeasonDateFormatter.getSeasonDateInfo(season));
        // Whole prices are printed without decimals. 99.0 leaves a difference of 0 and shows "99",
        // while 99.5 leaves 0.5 and is passed on as the double.
        binder.setText(R.id.season_price, ResourceUtils.getString(R.string.season_price,
                price - (int) price < 0.0001 ? String.valueOf((int) price) :
                        price));
    }

    private void bindSoldStatus() {
        ViewBinder binder = ViewBinder.bind(rootView);
        int quantity = season.getProduct().getQuantity();
        int soldCount = season.getProduct().getSoldCount();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ResourceUtils.getString(R.string.season_sold_num, soldCount));
        // A quantity of 0 means no limit. Otherwise the cap follows: 12 sold of 50 reads as the
        // sold text, a full-width comma, then the quota text for 50.
        if (quantity != 0) {
            stringBuilder.append("，");
            stringBuilder.append(ResourceUtils.getString(R.string.season_sale_quantity, quantity));
        } else {
            stringBuilder.append("，");
            stringBuilder.append(ResourceUtils.getString(R.string.quantity_no_limit));
        }
        binder.setText(R.id.season_sold_status, stringBuilder.toString());
    }

    private void bindInfoRows() {
        if (groupContainer != null) {
            // The container is cleared first so rebinding does not duplicate rows. Each of the
            // three rows (grade and teacher, textbook, region) is added only when its text is
            // non-empty, in that order.
            groupContainer.removeAllViews();
            String gradeTeacherText = SeasonOutlineViews.getGradeTeacher(season);
            String subjectName = SeasonOutlineViews.getTextbookText(season);
            String areaLimit = SeasonOutlineViews.getRegionText(season);
            if (!TextUtils.isEmpty(gradeTeacherText)) {
                View gradeTeacher = createInfoRow(groupContainer, gradeTeacherText);
                groupContainer.addView(gradeTeacher);
            }
            if (!TextUtils.isEmpty(subjectName)) {
                View subject = createInfoRow(groupContainer, subjectName);
                groupContainer.addView(subject);
            }

            if (!TextUtils.isEmpty(areaLimit)) {
                View region = createInfoRow(groupContainer, areaLimit);
                groupContainer.addView(region);
            }

        }
    }

    private void bindDescription() {
        ViewBinder.bind(rootView).setText(R.id.season_desc, season.getContent());

        bindImages();
    }

    private void bindOutline() {

        List<OutlineItem> outlineItems = season.getOutlineItems();
        // The outline summary and list are bound only when the list is non-null. The summary takes
        // the counted outline items and the unit episode hour.
        if (outlineItems != null) {
            ViewBinder.bind(rootView)
                    .setText(R.id.season_outline_desc,
                            ResourceUtils.getString(R.string.season_outline_info,
                                    SeasonEpisodeHelper.countOutlineItems(season),
                                    season.getUnitEpisodeHour()));

            if (outlineContainer != null) {
                outlineContainer.removeAllViews();
                if (outlineItems != null && !outlineItems.isEmpty()) {

                    int size = outlineItems.size();
                    int index = 1;
                    for (OutlineItem each : outlineItems) {
                        // An item is added when it has a season item or an inflater is available.
                        // The index follows list position even for skipped items, so with three
                        // items the first flag falls on 1 and the last flag on 3.
                        if (each.getSeasonItem() != null || layoutInflater != null) {
                            View outlineView = SeasonOutlineViews.createOutlineItemView(outlineContainer,
                                    layoutInflater, each, false, index == 1, index == size, index);
                            outlineContainer.addView(outlineView);
                        }
                        index++;
                    }
                }
            }
        }
    }

    private View createInfoRow(ViewGroup parent, String text) {
        View row = layoutInflater.inflate(R.layout.view_certify_item, parent, false);
        // The text view is looked up by the support library's text id. Its size is set in raw
        // pixels because getDimensionPixels already returns pixels.
        TextView textView = (TextView) row.findViewById(android.support.v4.R.id.text);
        textView.setTextColor(ResourceUtils.getColor(R.color.text_dark_grey));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionPixels(R.dimen.text_size_28));
        textView.setText(text);
        return row;
    }

    private void bindImages() {
        // Nothing is rebound when there are no image ids, no container, or no activity, so any
        // earlier images stay.
        if (season.getImageIds() != null && season.getImageIds().size() != 0 && picsContainer != null &&
                getActivity() != null) {
            picsContainer.removeAllViews();
            for (String each : season.getImageIds()) {
                final ImageView imageView = new ImageView(getActivity());
                // Each view is added before its image loads, so the on-screen order matches the id
                // order whatever order the loads finish in.
                picsContainer.addView(imageView);
                // Each image is requested at the capped screen width.
                final String imageUrl = ImageUploadHelper.getImageUrlWithWidth(each, ScreenUtils.getCappedScreenWidth());
                ImageLoader.display(imageUrl, imageView, new ImageLoader.DisplayCallback() {
                    @Override
                    public void onSuccess() {
                        ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams())
                                .setMargins(ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(10f),
                                        ScreenUtils.dpToPx(20f));
                        imageView.setAdjustViewBounds(true);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageViewFragment.start(SeasonDetailFragment.this, imageUrl, "课程介绍",
                                        1024, -1);
                            }
                        });
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }
        }
    }

    @OnClick({R.id.customer_service, })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service:
                DialUtils.callHotline(getActivity());
                break;
        }
    }
}
