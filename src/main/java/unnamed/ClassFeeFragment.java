/*
 * Lets the user view and change the one-on-one class fee, with TeacherPricePresenter loading the
 * settings and submitting the choice. onCreate builds the presenter from the "account" Teacher
 * argument and the "is_serial_enabled" flag. onViewReady attaches this view and calls refresh,
 * which starts the presenter. Results come back through showSerialPrices, which renders the hint,
 * the navbar buttons and one selectable cell per price, and through showPrice, which finishes with
 * the new fee as result. Tapping a cell enables submit only when its price differs from the
 * presenter's.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.OneOnOnePriceSettings;
import com.vallenix.tutor.data.course.SerialPriceMapping;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class ClassFeeFragment extends AbstractLoadFragment implements TeacherPricePresenter.PriceView {
    /**
     * Created only when the arguments carry a Teacher.
     */
    TeacherPricePresenter presenter;
    @ViewInject(R.id.prices_container)
    private LinearLayout pricesContainer;

    /**
     * Header controls toggled by updateNavbarButtons: back alone when the price is fixed, cancel
     * and submit when it can be changed.
     */
    private View navbarLeftBack;
    private View navbarLeftCancel;
    private View navbarRight;

    // init header
    @Override
    protected int getHeadLayoutId() {
        return R.layout.navbar_class_fee;
    }

    @Override
    protected int getHeadType() {
        return R.layout.fragment_my_class_fee;
    }

    @Override
    protected void setupHead(View headViewHolder) {
        navbarLeftBack = headViewHolder.findViewById(R.id.navbar_left_back);
        navbarLeftCancel = headViewHolder.findViewById(R.id.navbar_left_cancel);
        navbarRight = headViewHolder.findViewById(R.id.navbar_right);
        ((TextView) (headViewHolder.findViewById(R.id.navbar_title))).setText(R.string.course_class_fee);
    }

    @Override
    protected void setupBody(View bodyViewHolder) {
    }

    // init data
    @Override
    protected void refresh() {
        presenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        Teacher account = null;
        if (bundle != null) {
            account = (Teacher) bundle.getSerializable("account");
            // The serial flag defaults to false when the argument is absent.
            boolean isSerialNavActive = bundle.getBoolean("is_serial_enabled", false);
            if (account != null) {
                presenter = new TeacherPricePresenter(account, isSerialNavActive);
                addLifecycleCallback(presenter);
            }
        }
        super.onCreate(savedInstanceState);
        // Without an account the screen cannot work, so showPriceLoading shows an
        // invalid-arguments toast and finishes the fragment.
        if(account == null){
            showPriceLoading();
        }
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View bodyView, Bundle savedInstanceState) {
        super.onViewReady(inflater, bodyView, savedInstanceState);
        // The view is set before refresh so that results from start have a view to report to.
        presenter.setView(this);
        refresh();
    }

    @Override
    protected void onNavbarItemClicked(View view) {
        switch (view.getId()) {
            case R.id.navbar_right:
                // Submit is only enabled after a different price is tapped; see renderSelectView.
                presenter.submitPrice();
                break;
            case R.id.navbar_left_back:
            case R.id.navbar_left_cancel:
                finishFragment();
                break;
            default:
                super.onNavbarItemClicked(view);
                break;
        }
    }

    private void renderPriceSection(@Nullable List<SerialPriceMapping> prices,
                                    final double selectedPrice, @NonNull OneOnOnePriceSettings serverData) {
        updateNavbarButtons(serverData);
        showPriceHint(serverData.getPriceSettingIntro());

        renderPriceOptions(prices, selectedPrice, serverData);
    }

    private void updateNavbarButtons(@NonNull OneOnOnePriceSettings serverData) {
        if (serverData.isEnableChangePrice()) {
            navbarLeftBack.setVisibility(View.GONE);
            navbarLeftCancel.setVisibility(View.VISIBLE);
            navbarRight.setVisibility(View.VISIBLE);
        } else {
            navbarLeftBack.setVisibility(View.VISIBLE);
            navbarLeftCancel.setVisibility(View.GONE);
            navbarRight.setVisibility(View.GONE);
        }
    }

    private void showPriceHint(String priceHint) {
        setViewText(R.id.price_hint, priceHint);
        // The hint is HTML with a tel: link whose text is the hotline string.
        String hotlineHint = "客服电话: <a href=\"tel:4000000000\">" + ResourceUtils.getString(R.string.hotline) + "</a>";
        TextView hotline = (TextView) findView(R.id.hot_line);
        Spannable spannableContent = (Spannable) Html.fromHtml(hotlineHint);
        URLSpan[] urlSpans = spannableContent.getSpans(0, spannableContent.length(), URLSpan.class);
        // Each link gets an extra UnderlineSpan over the same range whose updateDrawState clears
        // the underline that URLSpan would otherwise draw.
        for (URLSpan span : urlSpans) {
            spannableContent.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            },  spannableContent.getSpanStart(span), spannableContent.getSpanEnd(span), 0);
        }
        hotline.setText(spannableContent);
        // LinkMovementMethod makes the link respond to taps.
        hotline.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void renderPriceOptions(@Nullable List<SerialPriceMapping> serialPrices, final double selectedPrice, @NonNull OneOnOnePriceSettings serverData) {
        // When there are neither serial nor plain prices, the old cells stay as they are and
        // submit keeps its state.
        if (pricesContainer == null || (CollectionUtils.isEmpty(serialPrices) && CollectionUtils.isEmpty(serverData.getPricesCanSetting()))) {
            return;
        }
        pricesContainer.removeAllViews();
        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renderSelectView(v);
            }
        };

        // Serial prices take precedence; the server's plain price list is used only when there are
        // none.
        if (!CollectionUtils.isEmpty(serialPrices)) {
            for (SerialPriceMapping price : serialPrices) {
                View priceView = PriceCellViews.createSerialPriceCell(pricesContainer, selectedPrice, price, serverData.isEnableChangePrice());
                priceView.setOnClickListener(selectListener);
                pricesContainer.addView(priceView);
            }
        } else if (!CollectionUtils.isEmpty(serverData.getPricesCanSetting())) {
            for (Double price : serverData.getPricesCanSetting()) {
                View priceView = PriceCellViews.createPriceCell(pricesContainer, price, selectedPrice, serverData.isEnableChangePrice());
                priceView.setOnClickListener(selectListener);
                pricesContainer.addView(priceView);
            }
        }
        // Submit starts disabled after every render until renderSelectView sees a different price.
        navbarRight.setEnabled(false);
    }

    private void renderSelectView(View v) {
        double newSelectedPrice;
        try {
            // The cell's tag is unboxed as the price; a null or non-Double tag throws, and the tap
            // is ignored before anything changes.
            newSelectedPrice = (double) v.getTag();
            // The comparison uses the presenter's price before setPrice runs, with
            // DoubleUtils.isEqual in place of == for doubles.
            if (presenter != null && !DoubleUtils.isEqual(newSelectedPrice, presenter.getPrice())) {
                navbarRight.setEnabled(true);
            } else {
                navbarRight.setEnabled(false);
            }
        } catch (Exception e) {
            return;
        }

        // Selection marks move only when setPrice reports a change: the tapped cell is selected
        // and every other child is cleared.
        boolean priceChanged = presenter.setPrice(newSelectedPrice);
        if (pricesContainer != null && priceChanged) {
            for (int i = 0; i < pricesContainer.getChildCount(); i++) {
                View child = pricesContainer.getChildAt(i);
                child.setSelected(v == child);
            }
        }
    }

    @Override
    public void showPriceLoading() {
        // Reached from onCreate when no account was passed; it exits rather than showing a loader.
        ToastUtils.showBriefToast(getActivity(), R.string.toast_invalid_args);
        finishFragment();
    }

    @Override
    public void finishWithoutChange() {
        finishFragment();
    }

    @Override
    public void showPrice(double price) {
        ToastUtils.showToast(getActivity(), "课时费更新成功");
        Intent intent = new Intent();
        // The caller reads the new fee from the "SELECTED_PRICE" extra.
        intent.putExtra("SELECTED_PRICE", price);
        finishWithResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onPriceConflict() {
        // Only ends the progress indicator; refreshAfterConflict shows the toast.
        hideProgress();
    }

    @Override
    public void refreshAfterConflict() {
        ToastUtils.showBriefToast(getActivity(), "您不可以设置成该价位");
    }

    @Override
    public void showSerialPrices(@Nullable List<SerialPriceMapping> serialPriceModel,
                                 final double selectedPrice, @NonNull OneOnOnePriceSettings serverData) {
        showContent();
        renderPriceSection(serialPriceModel, selectedPrice, serverData);
    }

    @Override
    public void showPriceError(boolean init, NetApiException exception) {
        // First-load failures show the init error page; later ones pass the exception to the base
        // error display.
        if (init) {
            showInitError();
        } else {
            super.showError(exception);
        }
    }
}
