// Stands in for the system's toast service as it treats an app of target SDK 23: Toast.makeText
// gives the toast a text view (Robolectric's gives none), which show() puts in a window of its own
// and which is removed from it when the toast's time is up (2 s short, 3.5 s long).
package stubserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ShadowLegacyToast extends ShadowToast {
    @RealObject
    private Toast realToast;

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }

    @Implementation
    @Override
    protected void show() {
        super.show();
        final View view = realToast.getView();
        if (view == null) {
            return;
        }
        final WindowManager windows = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        windows.addView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                windows.removeView(view);
            }
        }, realToast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
    }
}
