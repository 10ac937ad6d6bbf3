/*
 * Loads the settable one-on-one prices, optionally merged with serial-course price mappings, lets
 * the view change the price, and submits it. start fetches the price settings; when serial prices
 * are enabled a second request fetches the mappings, which buildPriceMappings aligns with the
 * settable prices before both reach showSerialPrices. setPrice records an edit, and submitPrice
 * sends it only when one was made, turning conflict responses into a conflict prompt and a
 * refresh.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.volley.Request;
import com.vallenix.tutor.common.data.Teacher;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.OneOnOnePriceSettings;
import com.vallenix.tutor.data.course.SerialPriceMapping;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for teacher/price
 */
public class TeacherPricePresenter extends BasePresenter {
    private PriceView view = ProxyFactory.create(PriceView.class);
    private Teacher teacher;
    private TeacherApi priceSettingsApi;
    private SerialApi serialPriceApi;
    private List<SerialPriceMapping> serialPriceMappings;
    private OneOnOnePriceSettings priceSettings;

    /**
     * The edited price, starting from the teacher's price, or 0 without a teacher.
     */
    private double price;

    private boolean serialPriceEnabled = false;
    /**
     * Set by the first setPrice that changes the value; while it is false, submitPrice finishes
     * without a request.
     */
    private boolean priceChanged = false;

    public interface PriceView {
        // 流程型函数
        void showPrice(double price);
        void showSerialPrices(@Nullable List<SerialPriceMapping> prices, double currentPrice,
                @NonNull OneOnOnePriceSettings oneOnOnePriceSettings);
        void showPriceError(boolean isLoading, NetApiException e);
        void showPriceLoading();
        void finishWithoutChange();

        // 信息反馈性提示函数
        void onPriceConflict();
        void refreshAfterConflict();
    }

    public TeacherPricePresenter(Teacher teacher, boolean serialPriceEnabled) {
        if (teacher != null) {
            this.teacher = teacher;
            this.price = teacher.price;
        }
        this.priceSettingsApi = new TeacherApi(this);
        this.serialPriceApi = new SerialApi(this);
        this.serialPriceEnabled = serialPriceEnabled;
    }

    public void setView(PriceView view) {
        if (view != null) {
            this.view = view;
        }
    }

    private void loadPriceSettings() {
        if (priceSettingsApi == null) {
            view.showPriceLoading();
        }
        priceSettingsApi.getPricesSettings(new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                if (apiResponse == null || apiResponse.data == null) {
                    view.showPriceError(true, null);
                    return;
                }

                priceSettings = JsonUtils.fromJson(apiResponse.data, OneOnOnePriceSettings.class);
                // Settings with no settable price are treated as an error, so buildPriceMappings
                // can rely on a non-empty list.
                if (priceSettings == null || CollectionUtils.isEmpty(priceSettings.getPricesCanSetting())) {
                    view.showPriceError(true, null);
                    return;
                }
                if (serialPriceEnabled) {
                    loadSerialPrices();
                } else {
                    // Without serial prices the view gets a null mapping list along with the
                    // current price and settings.
                    view.showSerialPrices(null, price, priceSettings);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                view.showPriceError(true, e);
            }
        });
    }

    private void loadSerialPrices() {
        if (serialPriceApi == null) {
            view.showPriceLoading();
        }

        serialPriceApi.getPrices(new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                if (apiResponse == null || apiResponse.data == null) {
                    view.showPriceError(true, null);
                    return;
                }
                // A TypeToken keeps the element type, which a plain List class would lose to
                // erasure.
                Type type = new TypeToken<List<SerialPriceMapping>>() {}.getType();
                serialPriceMappings  = JsonUtils.listFromJson(apiResponse.data, type);
                // An empty mapping list is an error as well.
                if (serialPriceMappings == null || serialPriceMappings.isEmpty()) {
                    view.showPriceError(true, null);
                } else {
                    view.showSerialPrices(buildPriceMappings(serialPriceMappings), price, priceSettings);
                }
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                view.showPriceError(true, e);
            }
        });
    }

    /**
     * Returns one entry per settable price, in the settings' order, taking the server mapping with
     * an equal tutorial price or a new mapping holding only that price. For settable prices 100
     * and 150 and a server mapping only for 150, the result is a new mapping for 100, then the
     * server's mapping for 150. Mappings for prices that cannot be set are dropped, and when two
     * share a tutorial price the later one wins.
     */
    private List<SerialPriceMapping> buildPriceMappings(List<SerialPriceMapping> serialPriceMappings) {
        Map<Double, SerialPriceMapping> mappingMap = new HashMap<>();
        for (SerialPriceMapping mapping: serialPriceMappings) {
            mappingMap.put(mapping.getTutorialPrice(), mapping);
        }
        List<SerialPriceMapping> list = new ArrayList<>();
        double tutorialPrice;
        SerialPriceMapping serialPriceMapping;
        for (Double priceSetting : priceSettings.getPricesCanSetting()) {
            tutorialPrice = priceSetting;
            serialPriceMapping = mappingMap.get(tutorialPrice);
            if (serialPriceMapping != null) {
                list.add(serialPriceMapping);
            } else {
                list.add(new SerialPriceMapping(tutorialPrice));
            }
        }
        return list;
    }

    public void submitPrice() {
        if (!priceChanged) {
            view.finishWithoutChange();
            return;
        }

        // Sends the current edited price; success shows it.
        priceSettingsApi.updatePrice(price, new ApiCallback(this) {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse apiResponse) {
                super.onSuccess(request, apiResponse);
                view.showPrice(price);
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException e) {
                // 412 and 400 are both treated as a conflict: the view is told, then refreshed.
                // Other errors are shown with isLoading false.
                if (e != null && (e.code == 412 || e.code == 400)) {
                    view.onPriceConflict();
                    view.refreshAfterConflict();
                } else {
                    view.showPriceError(false, e);
                }
            }
        });
    }

    public void start() {
        loadPriceSettings();
    }

    public boolean setPrice(double p) {
        // Exact comparison, so 100 then 120 returns true and marks a change, while 120 again
        // returns false.
        if (price == p) {
            return false;
        }
        priceChanged = true;
        price = p;
        return true;
    }

    /**
     * Returns the teacher's price from construction, not the value set by setPrice; 0 without a
     * teacher.
     */
    public double getPrice() {
        return teacher != null ? teacher.price : 0;
    }
}
