/*
 * Records the app's display metrics at construction: pixel width and height, DPI on each axis, the
 * density value, and a physical diagonal worked out from them.
 */
package com.vallenix.tutor.common.frog;

import unnamed.AppEnv;

public class DeviceFrogData extends PhoneInfoFrogData
{
    public DeviceFrogData()
    {
        // Each metric comes from the application's display metrics when the object is created and
        // does not change afterwards.
        this.screenWidth = AppEnv.getApplication().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = AppEnv.getApplication().getResources().getDisplayMetrics().heightPixels;
        this.screenXDpi = AppEnv.getApplication().getResources().getDisplayMetrics().xdpi;
        this.screenYDpi = AppEnv.getApplication().getResources().getDisplayMetrics().ydpi;
        this.screenDensity = AppEnv.getApplication().getResources().getDisplayMetrics().densityDpi;
        // 手机屏幕尺寸
        this.screenSize = Math.sqrt(
                Math.pow(screenWidth / screenXDpi, 2) + Math.pow(screenHeight / screenYDpi, 2));
    }

    int screenWidth;

    int screenHeight;

    float screenXDpi;

    float screenYDpi;

    int screenDensity;

    /**
     * Diagonal in inches. For example, 1080 px at 480 xdpi gives 2.25, and 1920 px at 480 ydpi
     * gives 4, so sqrt(2.25² + 4²) ≈ 4.59.
     */
    double screenSize;
}
