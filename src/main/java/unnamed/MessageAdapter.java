/*
 * Builds each conversation row in code and fills it in getView from the message list. The current
 * user decides the side and whether the status label appears, the fragment opens tapped images,
 * and the listener gets a failed message when it is tapped for resending. Rows are reused, so
 * getView resets every view that one message could have changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.chat.data.ImageAttachment;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.common.data.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a conversation, oldest first: the current user's messages on the right with their state
 * (0 sending, 1 failed: a tap sends again through the listener), the other party's on the left.
 * A time line precedes a message sent more than five minutes after the one before; a tap on an
 * image opens it full screen.
 */
public class MessageAdapter extends BaseAdapter {

    public interface Listener {
        void addLocalMessage(MessageData msg);
    }

    /**
     * Five minutes in milliseconds, 300000; a gap must be strictly larger than this before a time
     * line shows.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private final User currentUser;
    private final LayoutInflater inflater;
    private BaseFragment fragment;
    private Listener listener;
    private List<MessageData> messages = new ArrayList<MessageData>();
    private boolean canLoadMore;

    public MessageAdapter(User currentUser, LayoutInflater inflater) {
        this.currentUser = currentUser;
        this.inflater = inflater;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessages(List<MessageData> messages) {
        // A null list becomes an empty one, so getCount never sees null; a non-null list is kept
        // as given, not copied.
        this.messages = messages != null ? messages : new ArrayList<MessageData>();
        notifyDataSetChanged();
    }

    /**
     * While set, the first row carries a hint that older messages can be pulled down.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when messages are added before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row carries its Holder as its tag, which the Holder constructor sets; a new row
        // builds its views once here.
        Holder holder = convertView != null ? (Holder) convertView.getTag() : new Holder(inflater.getContext());
        final MessageData msg = messages.get(position);
        // With no current user, every message is drawn as the other party's.
        boolean mine = currentUser != null && msg.from == currentUser.getId();

        holder.hint.setVisibility(position == 0 && canLoadMore ? View.VISIBLE : View.GONE);
        long previous = position > 0 ? messages.get(position - 1).createdTime : 0;
        // The first row always shows a time. For example, messages at 10:00:00 and 10:06:00 differ
        // by 360000 ms, so the second gets a time line; two messages exactly five minutes apart do
        // not.
        if (position == 0 || msg.createdTime - previous > TIME_GAP) {
            holder.time.setText(DateFormatter.formatSmartDateTime(msg.createdTime));
            holder.time.setVisibility(View.VISIBLE);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        holder.bubble.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        // The bubble is emptied and refilled on each call because a reused row may still hold the
        // image or the text from another message.
        holder.bubble.removeAllViews();
        if (mine) {
            // The status label is added first, so on the current user's rows it sits to the left
            // of the content.
            holder.bubble.addView(holder.status);
        }
        // Only type 1 with an ImageAttachment shows an image; any other combination falls back to
        // the text body.
        if (msg.messageType == 1 && msg.attachment instanceof ImageAttachment) {
            final ImageAttachment image = (ImageAttachment) msg.attachment;
            holder.bubble.addView(holder.image);
            ImageLoader.display(image.getLoadableUrl(), holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fragment != null) {
                        ImageViewFragment.start(fragment, image.getLoadableUrl(), "", image.width, image.height);
                    }
                }
            });
        } else {
            holder.bubble.addView(holder.body);
            holder.body.setText(msg.body);
        }

        // Clearing the listener first stops a reused row from keeping a retry action from a failed
        // message it showed earlier.
        holder.status.setOnClickListener(null);
        if (mine && msg.status == 0) {
            holder.status.setText("发送中…");
            holder.status.setVisibility(View.VISIBLE);
        } else if (mine && msg.status == 1) {
            holder.status.setText("发送失败，点击重发");
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The message captured for this row is handed back unchanged; resending it
                        // is left to the listener.
                        listener.addLocalMessage(msg);
                    }
                }
            });
        } else {
            holder.status.setVisibility(View.GONE);
        }
        return holder.root;
    }

    private static class Holder {
        final LinearLayout root;
        final TextView hint;
        final TextView time;
        final LinearLayout bubble;
        final TextView status;
        final TextView body;
        final ImageView image;

        Holder(Context context) {
            // Eight density-independent pixels, converted to pixels for this screen, is the base
            // unit for all spacing.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            hint = new TextView(context);
            hint.setText("下拉查看更早的消息");
            hint.setGravity(Gravity.CENTER);
            time = new TextView(context);
            time.setGravity(Gravity.CENTER);
            time.setTextColor(Color.GRAY);
            bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.HORIZONTAL);
            bubble.setGravity(Gravity.CENTER_VERTICAL);
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(0, 0, padding, 0);
            body = new TextView(context);
            body.setPadding(padding, padding, padding, padding);
            image = new ImageView(context);
            image.setAdjustViewBounds(true);
            // Images are capped at twenty times the base unit, 160dp, on each side;
            // adjustViewBounds keeps their aspect ratio inside that box.
            image.setMaxWidth(padding * 20);
            image.setMaxHeight(padding * 20);
            root.addView(hint);
            root.addView(time);
            root.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tag is what lets getView recover this Holder from a recycled convertView.
            root.setTag(this);
        }
    }
}
