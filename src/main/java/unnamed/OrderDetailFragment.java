/*
 * Shows the detail screen for one order. onViewReady reads the "order_id" argument, builds a
 * SalePresenter for it, makes itself the listener and lifecycle callback, then calls refresh to
 * start the fetch. The presenter answers through onSaleLoaded or onSaleFailed. onSaleLoaded fills
 * in the student, paid time, price and course name, then the time section. The time section has
 * three layouts chosen by item count: hidden for none, a single row with strike and status for
 * one, and a list of inflated rows for several. Every injected view is null-checked before use.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.PreTreatSale;
import com.vallenix.tutor.common.data.SaleItem;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailFragment extends AbstractLoadFragment implements SalePresenter.SaleListener {
    /**
     * Built per order in onViewReady, so it stays null until the view is ready.
     */
    SalePresenter presenter;
    @ViewInject(R.id.value_student)
    private TextView studentNameView;
    @ViewInject(R.id.value_deal_time)
    private TextView dealTimeView;
    @ViewInject(R.id.value_course_fee)
    private TextView courseFeeView;
    @ViewInject(R.id.original_fee_container)
    private View originalFeeContainer;
    @ViewInject(R.id.value_course_fee_original)
    private TextView originalFeeView;
    @ViewInject(R.id.value_course_name)
    private TextView courseNameView;

    // 单时间段
    @ViewInject(R.id.time_container)
    private View timeContainer;
    // 多时间段
    @ViewInject(R.id.time_list_container)
    private View timeListContainer;
    @ViewInject(R.id.value_course_time)
    private TextView courseTimeView;
    @ViewInject(R.id.single_time_strike)
    private View singleTimeStrike;
    @ViewInject(R.id.value_course_status)
    private TextView courseStatusView;
    @ViewInject(R.id.value_course_time_list)
    private LinearLayout courseTimeListLayout;
    /**
     * Kept from onViewReady so onSaleLoaded can inflate one row per sale item; if it is null, the
     * multi-time list is hidden instead.
     */
    private LayoutInflater inflater;

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState) {
        super.onViewReady(inflater, contentView, savedInstanceState);
        this.inflater = inflater;

        // Needs arguments to be present; if they have no "order_id" entry, Bundle.getInt gives 0
        // and the presenter is built for order 0.
        int orderId = getArguments().getInt("order_id");
        presenter = new SalePresenter(orderId);
        // The listener and lifecycle callback are attached before refresh, so the first fetch's
        // result reaches onSaleLoaded or onSaleFailed on this fragment.
        presenter.setListener(this);
        addLifecycleCallback(presenter);
        refresh();
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_order_detail;
    }


    @Override
    protected void setupHead(View headView) {
        ViewBinder.bind(headView).setTextRes(R.id.navbar_title, R.string.my_order_detail_title);
    }

    @Override
    protected void setupBody(View bodyView) {
    }

    @Override
    protected void refresh() {
        if (presenter != null) {
            // Only starts the fetch; the result comes back later through the listener callbacks.
            presenter.fetchSale();
        }
        // The product type is read right after the fetch is started, whatever the presenter holds
        // at that moment. The analytics event is skipped when the type is null or empty.
        String productType = presenter.getProductType();
        if (!StringUtils.isEmpty(productType)) {
            Analytics.logEvent(productType, "myOrder", new String[]{"enterOrderDetail"});
        }
    }

    @Override
    public void onSaleLoaded(PreTreatSale sale) {
        // Runs before the null check, so a null sale still switches to the content view and leaves
        // every field as it was.
        showContent();
        if (sale != null) {
            if (studentNameView != null) {
                studentNameView.setText(sale.studentName != null ? sale.studentName : "");
            }
            if (dealTimeView != null) {
                dealTimeView.setText(sale.detailPaidTime != null ? sale.detailPaidTime : "");
            }
            // The price block is only touched when all three of its views exist.
            if (courseFeeView != null && originalFeeView != null && originalFeeContainer != null) {
                courseFeeView.setVisibility(View.VISIBLE);
                // Both prices shown only when both exist and differ: original "200" with current
                // "150" shows 200 in the original row and 150 as the fee. Otherwise the original
                // row is hidden and the fee shows originalPrice, so original "200" with current
                // null shows 200, and original null shows an empty fee.
                if (sale.originalPrice != null && sale.currentPrice != null && !sale.originalPrice.equals(sale.currentPrice)) {
                    originalFeeContainer.setVisibility(View.VISIBLE);
                    originalFeeView.setVisibility(View.VISIBLE);
                    originalFeeView.setText(sale.originalPrice);
                    courseFeeView.setText(sale.currentPrice);
                } else {
                    originalFeeContainer.setVisibility(View.GONE);
                    courseFeeView.setText(sale.originalPrice != null ? sale.originalPrice : "");
                }
            }
            if (courseNameView != null) {
                courseNameView.setText(sale.courseName != null ? sale.courseName : "");
            }
            // 多时段 / 单时段
            if (timeContainer != null && timeListContainer != null) {
                // NONE
                if (sale.type == null || sale.items == null || sale.items.size() == 0) {
                    // No type or no items hides both the single-time and multi-time sections.
                    timeContainer.setVisibility(View.GONE);
                    timeListContainer.setVisibility(View.GONE);
                }
                // SINGLE
                else if (sale.items.size() == 1) {
                    // Exactly one item uses the single row and hides the list.
                    timeListContainer.setVisibility(View.GONE);
                    timeContainer.setVisibility(View.VISIBLE);

                    // A null first item leaves the single row's text, strike and status as they
                    // were before.
                    SaleItem saleItem = sale.items.get(0);
                    if (saleItem != null) {
                        if (courseTimeView != null) {
                            courseTimeView.setText(DateFormatUtils.formatTimeRange(saleItem.startTime, saleItem.endTime));
                        }
                        // The strike line is shown only for status "refunded" and hidden for any
                        // other status or null.
                        if (singleTimeStrike != null && saleItem.status != null &&
                                saleItem.status.equals("refunded")) {
                            singleTimeStrike.setVisibility(View.VISIBLE);
                        }
                        else if (singleTimeStrike != null) {
                            singleTimeStrike.setVisibility(View.GONE);
                        }
                        if (courseStatusView != null) {
                            if (saleItem.status != null) {
                                // A String switch uses equals, so the match is case-sensitive.
                                // "refunded" and "amended" show a label; any other status hides
                                // it.
                                switch (saleItem.status) {
                                    case "refunded":
                                        courseStatusView.setVisibility(View.VISIBLE);
                                        courseStatusView.setText(ResourceUtils.getString(R.string.my_order_refunded));
                                        break;
                                    case "amended":
                                        courseStatusView.setVisibility(View.VISIBLE);
                                        courseStatusView.setText(ResourceUtils.getString(R.string.my_order_amended));
                                        break;
                                    default:
                                        courseStatusView.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            else {
                                courseStatusView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // MULTIPLE
                else {
                    // Two or more items use the list and hide the single row.
                    timeListContainer.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.GONE);

                    // multi time list
                    if (inflater != null && courseTimeListLayout != null) {
                        // Clears rows from an earlier load so that a refresh does not append
                        // duplicates.
                        courseTimeListLayout.removeAllViews();
                        // tagViewList collects each added row's status view, which may be null,
                        // for the pass after the loop. tagCount counts rows tagged amended or
                        // refunded.
                        List<TextView> tagViewList = new ArrayList<>();
                        int tagCount = 0;
                        for (SaleItem item : sale.items) {
                            View timeItemView =
                                    inflater.inflate(R.layout.view_order_detail_time, null);
                            if (item != null && timeItemView != null) {
                                TextView courseTimeItem = (TextView) timeItemView.findViewById(R.id.course_time);
                                if (courseTimeItem != null) {
                                    courseTimeItem.setText(DateFormatUtils.formatTimeRange(item.startTime, item.endTime));
                                }
                                TextView courseStatusItem =
                                        (TextView) timeItemView.findViewById(R.id.course_status);
                                // Untagged rows use INVISIBLE rather than GONE, so the status
                                // column keeps its width while some other row carries a tag.
                                if (courseStatusItem != null && item.status != null) {
                                    switch (item.status) {
                                        case "amended":
                                            courseStatusItem.setVisibility(View.VISIBLE);
                                            courseStatusItem.setText(ResourceUtils.getString(R.string.my_order_amended));
                                            tagCount++;
                                            break;
                                        case "refunded":
                                            courseStatusItem.setVisibility(View.VISIBLE);
                                            // A refunded row also shows its own strike view across
                                            // the time.
                                            timeItemView.findViewById(R.id.strike).setVisibility(View.VISIBLE);
                                            courseStatusItem.setText(ResourceUtils.getString(R.string.my_order_refunded));
                                            tagCount++;
                                            break;
                                        default:
                                            courseStatusItem.setVisibility(View.INVISIBLE);
                                            break;
                                    }
                                }
                                else if (item.status == null && courseStatusItem != null) {
                                    courseStatusItem.setVisibility(View.INVISIBLE);
                                }
                                // Null items and failed inflations never reach this point, so they
                                // add nothing to the list or the layout.
                                tagViewList.add(courseStatusItem);
                                courseTimeListLayout.addView(timeItemView);
                            }
                        }
                        // 没有任何状态标签时全部隐藏
                        if (tagCount == 0) {
                            // If no row is amended or refunded, every status view is collapsed.
                            // Example: three rows with other statuses are INVISIBLE after the loop
                            // and all become GONE here. If one row is refunded, the other two stay
                            // INVISIBLE.
                            for (View tv : tagViewList) {
                                if (tv != null) {
                                    tv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    else {
                        // If the inflater or list layout is missing, the list section is hidden
                        // again right after being shown.
                        timeListContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onSaleFailed() {
        // A failed fetch switches the screen to its initial error state.
        showInitError();
    }
}
