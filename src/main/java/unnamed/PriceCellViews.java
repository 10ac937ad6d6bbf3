/*
 * Inflates selectable price cells. Each cell shows its price formatted with no decimals and shows
 * its check circle only when enabled. An enabled cell carries the price as its tag and starts
 * selected if the price equals the displayed one. The serial variant takes its single price from a
 * SerialPriceMapping and, when formatSerialPrices accepts the serial list, fills two extra lines.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.tutor.data.course.SerialPrice;
import com.vallenix.tutor.data.course.SerialPriceMapping;
import com.zensazo.tutor.teacher.R;

import java.util.List;

public class PriceCellViews {
    @NonNull
    public static View createPriceCell(ViewGroup parent, double priceInfo, double displayedPrices, boolean enabled) {
        View priceCellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oneonone_price_cell, parent, false);
        ImageView checkCircle = (ImageView) priceCellView.findViewById(R.id.one_vs_one_check_circle);
        ViewBinder.bind(priceCellView)
                .setText(R.id.price_text, String.format("%.0f", priceInfo));
        checkCircle.setVisibility(enabled ? View.VISIBLE : View.GONE);

        priceCellView.setEnabled(enabled);
        if (enabled) {
            priceCellView.setTag(priceInfo);
            priceCellView.setSelected(displayedPrices == priceInfo);
        }

        return priceCellView;
    }

    @NonNull
    public static View createSerialPriceCell(ViewGroup parent, double displayedPrices, SerialPriceMapping serialPriceMapping, boolean enabled) {
        View priceCellView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oneonone_price_cell_with_serial, parent, false);
        ImageView checkCircle = (ImageView) priceCellView.findViewById(R.id.one_vs_one_check_circle);

        double singlePriceTag = serialPriceMapping.getTutorialPrice();
        ViewBinder binder = ViewBinder.bind(priceCellView);
        binder.setText(R.id.price_text, String.format("%.0f", singlePriceTag));
        checkCircle.setVisibility(enabled ? View.VISIBLE : View.GONE);
        priceCellView.setEnabled(enabled);
        if (enabled) {
            priceCellView.setTag(singlePriceTag);
            priceCellView.setSelected(displayedPrices == singlePriceTag);
        }
        // The serial price layout stays at its inflated visibility unless exactly two formatted
        // lines come back.
        if (serialPriceMapping != null && serialPriceMapping.getSerialPrices() != null) {
            String[] serialPriceTag = formatSerialPrices(serialPriceMapping.getSerialPrices());
            if (serialPriceTag != null && serialPriceTag.length == 2) {
                binder.setVisibility(R.id.serial_price_layout, View.VISIBLE);
                TextView serialPackagePriceFirstLine = (TextView) binder.findView(R.id.serial_price_first_line);
                TextView serialPackagePriceSecondLine = (TextView) binder.findView(R.id.serial_price_second_line);
                serialPackagePriceFirstLine.setText(serialPriceTag[0]);
                serialPackagePriceSecondLine.setText(serialPriceTag[1]);
            }
        }
        return priceCellView;
    }

    /**
     * Accepts only a list of exactly six entries and returns null otherwise. Entries 0 to 2 fill
     * the first-line template and entries 3 to 5 the second, each passed as a name followed by its
     * serial price.
     */
    private static String[] formatSerialPrices(List<SerialPrice> serialPrices) {
        if (serialPrices.size() != 6) {
            return null;
        }
        return new String[]{String.format(ResourceUtils.getString(R.string.serial_price_template_first_line),
                serialPrices.get(0).getName(), serialPrices.get(0).getSerialPrice(),
                serialPrices.get(1).getName(), serialPrices.get(1).getSerialPrice(),
                serialPrices.get(2).getName(), serialPrices.get(2).getSerialPrice()),
                String.format(ResourceUtils.getString(R.string.serial_price_template_second_line),
                        serialPrices.get(3).getName(), serialPrices.get(3).getSerialPrice(),
                        serialPrices.get(4).getName(), serialPrices.get(4).getSerialPrice(),
                        serialPrices.get(5).getName(), serialPrices.get(5).getSerialPrice())};
    }
}
