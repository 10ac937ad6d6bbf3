/*
 * Shows the teacher's chat list on top of BaseChatListFragment and opens a chat in
 * TeacherProfileFragment, either when the user taps a row or, once the list data has loaded, for a
 * user id carried in HomeActivity's pending arguments. Opening a chat also clears its unread
 * count, saves it and redraws the list. The fragment registers itself with XmppManager as its
 * event source, and each resume sends a local "xmpp_message_coming" broadcast.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.zensazo.tutor.teacher.R;

public class ChatListFragment extends BaseChatListFragment
{
    @Override
    protected void onViewReady(LayoutInflater inflater, View root, Bundle savedInstanceState)
    {
        setupEmptyView();

        super.onViewReady(inflater, root, savedInstanceState);
    }

    /**
     * Looks up the loaded chat whose id equals userId. With no match, chat stays null and openChat
     * does nothing, so the 0 that getPendingChatId returns when nothing is pending opens a chat
     * only if one has id 0.
     */
    private void openChatById(int userId)
    {
        if(chatList != null){
            ChatData chat = null;
            for(ChatData chatData : chatList){
                if(chatData.id == userId){
                    chat = chatData;
                    break;
                }
            }
            openChat(chat);
        }
    }

    @Override
    protected void registerEventBus()
    {
        XmppManager.getInstance().addListener(this);
    }

    @Override
    protected void unregisterEventBus()
    {
        XmppManager.getInstance().removeListener(this);
    }


    protected void setupEmptyView()
    {
        ViewUtils.hide(findView(R.id.navbar_left), false);
        ImageView emptyImage = (ImageView) findView(R.id.empty_image);
        if (emptyImage != null)
        {
            emptyImage.setImageResource(R.drawable.empty_chat);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        ChatData chat = (ChatData)chatAdapter.getItem(position);
        if(chat.isSystem())
        {
            Analytics.logEvent("chatList", "clickSystem");
        }
        else
        {
            Analytics.logEvent("chatList", "clickStudent");
        }

        openChat(chat);
    }

    /**
     * Starts the chat screen with request code 121, passing the chat and a flag marking entry from
     * this list. It then zeroes unread, saves the chat and refreshes the adapter so the list shows
     * the cleared count; selectedChat records which chat was opened.
     */
    private void openChat(ChatData chat)
    {
        if(chat == null)
        {
            return;
        }
        Bundle arg = new Bundle();
        arg.putSerializable(ChatData.class.getName(), chat);
        arg.putBoolean("enter_message_from_chat_list", true);

        startFragmentForResult(TeacherProfileFragment.class, arg, 121);

        chat.unread = 0;
        ChatData.saveChat(chat);
        chatAdapter.notifyDataSetChanged();
        selectedChat = chat;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Intent intent = new Intent("xmpp_message_coming");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    protected int getItemLayoutId()
    {
        return R.layout.adapter_chat_teacher;
    }

    /**
     * Returns the user id from HomeActivity's pending arguments, or 0 when the host is another
     * activity or no arguments are pending.
     */
    private int getPendingChatId()
    {
        if(getActivity() instanceof HomeActivity)
        {
            Bundle bundle = ((HomeActivity)getActivity()).takePendingArgs();
            if(bundle != null)
            {
                return IntentNavigator.getUserId(bundle);
            }
        }
        return 0;
    }


    @Override
    protected void onDataLoaded()
    {
        openChatById(getPendingChatId());
        super.onDataLoaded();
    }

}
