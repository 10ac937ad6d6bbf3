/*
 * Persists the current user as JSON under current_user in the profile_pref preferences, and the
 * account name separately in persist_pref. Login state comes from whether a stored user can be
 * read back.
 */
package unnamed;

import android.text.TextUtils;

import com.vallenix.tutor.common.data.User;

public class UserPrefs {
    protected static boolean loggedIn = false;

    protected static <T extends BaseModel> void saveModel(String key, T model) {
        String json = JsonUtils.toJson(model);
        profilePrefs().putString(key, json.toString());
    }

    protected static <T extends BaseModel> T loadModel(String key, Class<T> clazz) {
        String json = profilePrefs().getString(key, null);
        // A missing or empty entry gives null without calling the JSON parser.
        return !TextUtils.isEmpty(json)
                ? JsonUtils.fromJson(json, clazz)
                : null;
    }

    public static void saveCurrentUser(User user) {
        saveModel("current_user", user);
        // The account is copied to persist_pref only when non-empty, so an empty account keeps the
        // previously saved one.
        if(user != null && !user.getAccount().isEmpty())
            PrefsHelper.of("persist_pref").putString("account", user.getAccount());
    }

    public static User currentUser() {
        return loadModel("current_user", User.class);
    }

    public static int currentUserId() {
        User user = currentUser();
        // No stored user gives id 0.
        return user != null ? user.getId() : 0;
    }

    public static void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    public static void saveAccount(String account){
        if(!StringUtils.isEmpty(account)) PrefsHelper.of("persist_pref").putString("account",account);
    }

    public static String account(){
        return PrefsHelper.of("persist_pref").getString("account",null);
    }

    public static boolean isLoggedIn() {
        // True whenever current_user holds a readable user, so it parses the stored JSON on each
        // call.
        return currentUser() != null;
    }

    public static PrefsHelper profilePrefs() {
        return PrefsHelper.of("profile_pref");
    }
}
