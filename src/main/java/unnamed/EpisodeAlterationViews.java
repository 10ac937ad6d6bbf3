/*
 * Builds the alteration panel in code each time it is bound. The panel's children are removed,
 * then a vertical column gets a title, an optional new-time line, the reason, and a right-aligned
 * row with reject and then accept. The listeners are handed straight to those two buttons, so what
 * a tap does is up to the caller.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.course.EpisodeAlterationRequest;
import com.vallenix.tutor.data.course.EpisodeRequestType;
import com.zensazo.tutor.teacher.R;

/**
 * Fills the alteration panel of the course page: what the student asks for (a refund or a new
 * time), the reason, and the reject and accept buttons.
 */
public class EpisodeAlterationViews {

    public static void bindPanel(View panel, Activity activity, EpisodeAlterationRequest info,
                                 View.OnClickListener acceptListener, View.OnClickListener rejectListener) {
        // Returns and leaves the panel untouched when it isn't a ViewGroup or when the activity or
        // request is null.
        if (!(panel instanceof ViewGroup) || activity == null || info == null) {
            return;
        }
        ViewGroup container = (ViewGroup) panel;
        // Clearing first lets the same panel be bound again without stacking old rows.
        container.removeAllViews();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dpToPx(12.0F);
        content.setPadding(padding, padding, padding, padding);
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Any type other than refund, including one fromValue doesn't map, is shown as a time
        // change.
        boolean isRefund = EpisodeRequestType.fromValue(info.type) == EpisodeRequestType.refund;
        addText(content, R.id.title, isRefund ? "学生申请退课" : "学生申请改课", "#333333");
        // The new-time line appears only for a change request that names a target episode.
        if (!isRefund && info.targetEpisode != null) {
            addText(content, R.id.time, "改至："
                    + DateFormatter.formatTimeRangeWithDate(info.targetEpisode.startTime, info.targetEpisode.endTime), "#666666");
        }
        addText(content, R.id.desc, "理由：" + StringUtils.nullToEmpty(info.reason), "#666666");

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes the buttons to the trailing side of the row.
        buttons.setGravity(Gravity.END);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Reject is added before accept, so accept sits last in the row.
        addButton(buttons, R.id.btn_negative, "拒绝", rejectListener);
        addButton(buttons, R.id.btn_positive, "同意", acceptListener);
    }

    private static void addText(LinearLayout parent, int id, String text, String color) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(text);
        // Color.parseColor throws IllegalArgumentException on a malformed string; every call here
        // passes a #RRGGBB literal.
        view.setTextColor(Color.parseColor(color));
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void addButton(LinearLayout parent, int id, String text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
