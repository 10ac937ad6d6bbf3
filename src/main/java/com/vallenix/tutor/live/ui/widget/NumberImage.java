/*
 * An ImageView that shows one digit image from 1 to 9, chosen through setNumber. The images are
 * kept in static fields shared by all instances: the ones for 1 and 2 load when the class is
 * initialised, and 3 to 9 load on first request through ResourceUtils and are kept afterwards. Any
 * other number, including 0 and 10, shows the image for 1. Every NumberImage showing the same
 * digit is given the same Drawable object.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ResourceUtils;
import unnamed.ResourceIds;

public class NumberImage extends ImageView {
    /**
     * Final and loaded in the static block, so these two are ready before any instance is built.
     */
    private static final Drawable drawable1;
    private static final Drawable drawable2;
    /**
     * Each stays null until its digit is first requested.
     */
    private static Drawable drawable3;
    private static Drawable drawable4;
    private static Drawable drawable5;
    private static Drawable drawable6;
    private static Drawable drawable7;
    private static Drawable drawable8;
    private static Drawable drawable9;

    static {
        drawable1 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_1);
        drawable2 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_2);
    }

    public NumberImage(Context context) {
        this(context, null);
    }

    public NumberImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the displayed image on every call, even when the digit is unchanged.
     */
    public void setNumber(int number) {
        setImageDrawable(getDigitDrawable(number));
    }

    /**
     * The first request for 3 to 9 loads that image and keeps it for every later call.
     */
    private static Drawable getDigitDrawable(int num) {
        Drawable d;
        switch (num) {
            case 1:
                d = drawable1;
                break;
            case 2:
                d = drawable2;
                break;
            case 3:
                if (drawable3 == null) {
                    drawable3 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_3);
                }
                d = drawable3;
                break;
            case 4:
                if (drawable4 == null) {
                    drawable4 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_4);
                }
                d = drawable4;
                break;
            case 5:
                if (drawable5 == null) {
                    drawable5 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_5);
                }
                d = drawable5;
                break;
            case 6:
                if (drawable6 == null) {
                    drawable6 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_6);
                }
                d = drawable6;
                break;
            case 7:
                if (drawable7 == null) {
                    drawable7 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_7);
                }
                d = drawable7;
                break;
            case 8:
                if (drawable8 == null) {
                    drawable8 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_8);
                }
                d = drawable8;
                break;
            case 9:
                if (drawable9 == null) {
                    drawable9 = ResourceUtils.getDrawable(ResourceIds.DrawableIds.live_ballot_fantasy_num_9);
                }
                d = drawable9;
                break;
            // Numbers outside 1 to 9 fall back to the image for 1.
            default:
                d = drawable1;
                break;
        }
        return d;
    }

}
