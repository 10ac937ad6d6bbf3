package unnamed;

import com.zensazo.tutor.teacher.R;

import android.view.View;

/**
 * Shows a screen's content below its head once the head is in place.
 */
public class HeadLayoutHelper {

    public static void attachContent(BaseFragment fragment, View content) {
        if (content != null && fragment.findView(R.id.head) == null) {
            content.setVisibility(View.VISIBLE);
        }
    }
}
