/*
 * On API 16 and later hands the runnable to PostCompatJellyBean.postOnAnimation; on older versions
 * posts it on the view with a 16 ms delay.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class PostCompat {

    public static void post(View view, Runnable runnable) {

        if (Build.VERSION.SDK_INT >= 16) {
            PostCompatJellyBean.postOnAnimation(view, runnable);
        } else {
            // roughly one frame
            view.postDelayed(runnable, 16L);
        }

    }

}
