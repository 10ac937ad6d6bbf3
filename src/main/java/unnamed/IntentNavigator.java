/*
 * Builds intents that route push-notification taps into the home activity, and on the receiving
 * side turns them back into fragment opens. Each sender starts the home activity with a push flag,
 * the new-task, clear-top and single-top flags, a target fragment class name and an argument
 * bundle. handlePushIntent reads the same two extras and opens a fragment when the name matches
 * one of the two it recognizes. The put/get helpers share the user id and name keys with whatever
 * reads the bundle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vallenix.tutor.common.activity.BaseActivity;
import com.vallenix.tutor.common.data.course.EpisodeCategory;
import com.vallenix.tutor.fragment.CourseInfoFragment;
import com.vallenix.tutor.fragment.season.LessonInfoFragment;
import com.vallenix.tutor.teacher.activity.HomeActivity;

public class IntentNavigator {

    public static void openEpisodeFromPush(Context context, int episodeId, EpisodeCategory category) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("push_intent", true);
        // These flags let a tap from outside an activity start the task and reuse a running home
        // activity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // An id of -1 only brings the home activity forward, with no target fragment or arguments.
        if (episodeId == -1){
            context.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            String target = "";

            // Lecture, season and lesson all route to the lesson info fragment; only tutorial
            // routes to the course info fragment. Any other category leaves the target as an empty
            // string, which handlePushIntent matches to nothing.
            switch (category) {
                case lecture:{
                    target = LessonInfoFragment.class.getName();
                    break;
                }
                case season:{
                    target = LessonInfoFragment.class.getName();
                    break;
                }
                case lesson: {
                    target = LessonInfoFragment.class.getName();
                    break;
                }
                case tutorial: {
                    target = CourseInfoFragment.class.getName();
                    break;
                }
            }

            intent.putExtra("target_fragment", target);
            bundle.putInt("episode_id", episodeId);
            intent.putExtra("args_bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void openFragmentFromPush(Context context, int userId, String userName) {
        Intent intent = createHomeIntent(context);
        Bundle bundle = new Bundle();
        // createHomeIntent applies the same push flag and launch flags as the episode path.
        intent.putExtra("target_fragment", ChatListFragment.class.getName());
        putUserId(bundle, userId);
        putUserName(bundle, userName);
        intent.putExtra("args_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the target name equals the course or lesson info fragment's class
     * name and that fragment was opened; a null intent, a missing name or any other name returns
     * false and opens nothing.
     */
    public static boolean handlePushIntent(BaseActivity activity, Intent intent) {
        boolean ret = false;
        String fragment;
        Bundle args;
        if (intent != null) {
            fragment = intent.getStringExtra("target_fragment");
            args = intent.getBundleExtra("args_bundle");

            if (TextUtils.equals(fragment, CourseInfoFragment.class.getName())) {
                activity.openFragment(CourseInfoFragment.class, args);
                ret = true;
            } else if (TextUtils.equals(fragment, LessonInfoFragment.class.getName())) {
                activity.openFragment(LessonInfoFragment.class, args);
                ret = true;
            }
        }
        return ret;
    }

    public static void putUserId(Bundle args, int userId) {
        args.putInt("user_id", userId);
    }

    public static int getUserId(Bundle args) {
        // Returns 0 when no user id was stored.
        return args.getInt("user_id", 0);
    }

    public static void putUserName(Bundle args, String identification) {
        args.putString("user_name", identification);
    }

    private static Intent createHomeIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("push_intent", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
