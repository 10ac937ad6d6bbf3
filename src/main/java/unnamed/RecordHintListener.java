package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.vallenix.tutor.live.helper.PermissionHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The notice that recording is blocked: "查看帮助" or "取消", told to the room as a record event
 * (faq or cancel).
 */
public class RecordHintListener extends DialogUtils.DefaultConfirmCallback {
    private final Activity activity;

    public RecordHintListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getPositiveText() {
        return "查看帮助";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        super.onPositiveClick(dialog);
        EventBus.getDefault().post(PermissionHelper.RecordEvent.faq);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        super.onNegativeClick(dialog);
        EventBus.getDefault().post(PermissionHelper.RecordEvent.cancel);
    }
}
