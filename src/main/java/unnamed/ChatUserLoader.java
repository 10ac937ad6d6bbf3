package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.common.netapi.NetApiException;

/**
 * Finds the other party of a chat: the chat's own user when it has one, otherwise the user read
 * from GET tutor/android/users/{id} ({"id", "nickname", "avatar"}), delivered on the main thread.
 */
public class ChatUserLoader extends ApiRequester {

    public interface ChatUserCallback {
        void onUserLoaded(ChatData.User user);
    }

    private static final ChatUserLoader loader = new ChatUserLoader();

    private ChatUserLoader() {
        super(new PresenterLifecycle() {
            @Override
            public String tag() {
                return "ChatUserLoader";
            }
        });
    }

    /**
     * The context may be null. A failed lookup still calls back, with a user named by its id, so
     * the chat can be saved and shown.
     */
    public static void load(Context context, final ChatData chat, final ChatUserCallback callback) {
        if (chat.user != null) {
            callback.onUserLoaded(chat.user);
            return;
        }
        loader.request(0, ServiceUrls.buildDefaultUrl("users", chat.id), FormRequestParams.create(), new ApiRequester.ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                ChatData.User user = JsonUtils.fromJson(response.data, ChatData.User.class);
                callback.onUserLoaded(user != null ? user : fallback(chat));
            }

            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                Logger.log.info("load chat user failed: ", chat.id);
                callback.onUserLoaded(fallback(chat));
            }
        });
    }

    private static ChatData.User fallback(ChatData chat) {
        ChatData.User user = new ChatData.User();
        user.id = chat.id;
        user.nickname = String.valueOf(chat.id);
        return user;
    }
}
