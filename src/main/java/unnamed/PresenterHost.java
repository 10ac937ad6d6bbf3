/*
 * Host that a presenter calls back into for arguments, refresh and finishing.
 */
package unnamed;

import android.os.Bundle;

public interface PresenterHost {
    Bundle getArguments2();

    void refresh();

    void finish();
}
