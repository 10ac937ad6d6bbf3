package unnamed;

import android.view.View;

/**
 * Builds exact measure specs keeping a fixed ratio between width and height.
 */
public class SpecScaler {
    private final boolean byWidth;
    private final double scale;

    private SpecScaler(double scale, boolean byWidth) {
        super();
        this.scale = scale;
        this.byWidth = byWidth;
    }

    /**
     * Truncates toward zero: 101 at scale 0.5 gives 50.
     */
    private int scaleValue(int value) {
        return (int) (((double) value) * this.scale);
    }

    /**
     * Returns {widthSpec, heightSpec}, both MeasureSpec.EXACTLY. The view must
     * already be measured, or the sizes are 0. byWidth gives height = width × scale; otherwise
     * width = height × scale.
     */
    public int[] toMeasureSpecs(View view) {
        int[] specs = new int[2];
        if (this.byWidth) {
            int width = view.getMeasuredWidth();
            specs[0] = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            specs[1] = View.MeasureSpec
                    .makeMeasureSpec(this.scaleValue(width), View.MeasureSpec.EXACTLY);
        } else {
            int height = view.getMeasuredHeight();
            specs[0] = View.MeasureSpec
                    .makeMeasureSpec(this.scaleValue(height), View.MeasureSpec.EXACTLY);
            specs[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }

        return specs;
    }

    public static SpecScaler of(double scale, boolean byWidth) {
        return new SpecScaler(scale, byWidth);
    }
}
