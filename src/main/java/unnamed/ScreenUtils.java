/*
 * Converts between dp and px and reads the screen size, each call taking the display metrics of
 * the application from AppEnv.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
	
	public static int dpToPx(float numDp) {
		DisplayMetrics displayMetrics = AppEnv.getApplication().getResources()
				.getDisplayMetrics();
		// Truncates toward zero: 10 dp at density 1.5 gives 15 px, while 3 dp at 1.5 gives 4.5 and
		// so 4.
		float px = numDp * displayMetrics.density;
		return (int) px;
	}
	/**
	 * @return 屏幕宽度(px)
	 */
	public static int getScreenWidth(){
		DisplayMetrics displayMetrics = AppEnv.getApplication().getResources()
				.getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight(){
		DisplayMetrics displayMetrics = AppEnv.getApplication().getResources()
				.getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	public static int pxToDp(float px) {
		DisplayMetrics displayMetrics = AppEnv.getApplication().getResources()
				.getDisplayMetrics();
		final float densityDpi = displayMetrics.density;
		// Adding 0.5 before the cast rounds positive values to the nearest int: 31 px at density
		// 2.0 gives 15.5 + 0.5, which is 16 dp.
		return (int) ((px / densityDpi) + 0.5F);
	}

	/**
	 * 设备屏幕宽度，限制在512以内
	 */
	public static int getCappedScreenWidth() {
		// A screen 1080 px wide gives 512, and one 480 px wide gives 480.
		return Math.min(getScreenWidth(), 512);
	}
	/**
	 * 获取R.Dimen中值
	 * @param dimenResId R.dimen中的id
	 * @return 相应像素值
	 */
	public static int getDimensionPixels(int dimenResId){
		Resources resources = AppEnv.getApplication().getResources();
		// Falls back to 20 px when no Resources object is available.
		if(resources != null)
			return resources.getDimensionPixelSize(dimenResId);
		return 20;
	}
}
