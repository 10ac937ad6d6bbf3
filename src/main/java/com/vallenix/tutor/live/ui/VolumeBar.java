/*
 * A horizontal row of thin vertical bars used as a volume meter. readAttributes builds maxVolume
 * bars, 9 unless the live_maxVolume attribute gives another value, and keeps them in volumeItems.
 * setVolume then paints the first volume bars orange and the rest grey.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;

/**
 * 音量的图标显示
 *
 */
public class VolumeBar extends LinearLayout {
	/**
	 * Holds the bars in order, and each bar's tag equals its index. setVolume colours them by
	 * position without searching the children.
	 */
	private List<View> volumeItems;

	/**
	 * Field initialisers run before the constructor body, so these sizes are already set when
	 * readAttributes builds the bars. In the layout editor fixed pixel sizes replace the converted
	 * dp values.
	 */
	private final int barWidth = isInEditMode()? 2: ScreenUtils.dpToPx(1);
	private final int barHeight = isInEditMode()? 16: ScreenUtils.dpToPx(8);
	private final int itemSpacing = isInEditMode()? 4: ScreenUtils.dpToPx(2);

	public VolumeBar(Context context) {
		super(context);
		volumeItems = new ArrayList<View>();
		readAttributes(null);
	}

	public VolumeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		volumeItems = new ArrayList<View>();
		readAttributes(attrs);
	}
	public VolumeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		volumeItems = new ArrayList<View>();
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		int maxVolume = 9;
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
																	ResourceIds.StyleableIds.live_VolumeBar,
																	0,
																	0);
		try {
			// 最大音量
			maxVolume = typedArray.getInt(ResourceIds.StyleableIds.live_VolumeBar_live_maxVolume, 9);
		} finally {
			// Recycled in finally, so the TypedArray is returned even if reading it throws.
			typedArray.recycle();
		}
		setOrientation(HORIZONTAL);
		// 清空元素
		removeAllViews();
		// Clearing first lets this method rebuild the bars from scratch. A maxVolume of 0 or less
		// leaves the row empty.
		volumeItems.clear();

		for (int i = 0; i < maxVolume; i++) {
			View itemView = getVolumeItemView();
			itemView.setTag(i);
			addView(itemView);
			volumeItems.add(itemView);
		}
	}
	// 获取音量元素
	@SuppressWarnings("deprecation")
	private View getVolumeItemView() {
		View view = new View(getContext());
		LayoutParams layoutParams = new LayoutParams(barWidth, barHeight);
		// Every bar, including the last, gets this right margin, so the row ends with one trailing
		// gap.
		layoutParams.rightMargin = itemSpacing;
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(ResourceUtils.getColor(ResourceIds.ColorIds.live_background_grey_4));
		return view;
	}

	/**
	 * 设置音量
	 *
	 * @param volume 音量
	 */
	public void setVolume(int volume) {
		// A volume of 0 or less greys every bar, and a volume above the bar count lights them all.
		// Example: volume 4 of 9 colours indices 0 to 3 orange.
		for (int i = 0; i < volumeItems.size(); i++) {
			View volumeItem = volumeItems.get(i);
			if (i < volume) {
				volumeItem.setBackgroundColor(ResourceUtils.getColor(ResourceIds.ColorIds.live_common_orange));
			} else {
				volumeItem.setBackgroundColor(ResourceUtils.getColor(ResourceIds.ColorIds.live_background_grey_4));
			}
		}
	}
}
