package com.vallenix.tutor.common.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * A ReusingActivity without title or status bar, for full-screen pages such as the keynote
 * preview.
 */
public class ReusingFullscreenActivity extends ReusingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
