/*
 * A ViewSwitcher that never dispatches touches: dispatchTouchEvent returns false without calling
 * super, so neither it nor its children receive them.
 */
package com.vallenix.tutor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewSwitcher;

public class MyViewSwitcher extends ViewSwitcher {

    public MyViewSwitcher(Context context) {
		super(context);
	}

	public MyViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}
}
