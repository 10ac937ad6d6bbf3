/*
 * Callback for scroll changes of a MyScrollView, given new and old positions.
 */
package unnamed;

import com.vallenix.tutor.common.ui.MyScrollView;

public interface ScrollListener {
    void onScrollChanged(MyScrollView source, int l, int t, int oldl, int oldt);
}
