/*
 * Compares the installed version name with a server VersionInfo and decides which update dialog,
 * if any, to show. Below the minimum version the user gets a dialog that cannot be cancelled and
 * offers no negative text. Between the minimum and the current version an optional dialog appears,
 * unless that exact current version was already skipped. Skipping stores the version in the
 * "version_pref" preferences, while isUpToDate reads a latest version that saveLatestVersion keeps
 * in a separate preferences file.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.vallenix.tutor.common.helper.PackageHelper;
import com.vallenix.tutor.data.VersionInfo;

public class UpdateChecker
{

    public static boolean isUpToDate()
    {
        PrefsHelper prefsHelper = PrefsHelper.of("latest_version");
        String latestVersion = prefsHelper.getString("latest_version", null);
        // With nothing stored the app counts as up to date; otherwise the installed version must
        // be at or above the stored one.
        return TextUtils.isEmpty(latestVersion)
                || VersionInfo.versionCompare(PackageHelper.getVersionName(AppEnv.getApplication()), latestVersion) >= 0;
    }

    public static void saveLatestVersion(String version)
    {
        PrefsHelper prefsHelper = PrefsHelper.of("latest_version");
        prefsHelper.putString("latest_version", version);
    }

    public static void checkUpdate(Activity activity, VersionInfo vInfo)
    {
        if (vInfo == null)
        {
            return;
        }

        String version = PackageHelper.getVersionName(AppEnv.getApplication());

        // An installed version at or above the current one gets no dialog at all.
        if (VersionInfo.versionCompare(version, vInfo.current) >= 0)
        {
            return;
        }

        // Example: installed 1.2 with min 1.5 forces the update, while installed 1.6 with min 1.5
        // and current 2.0 may get the optional dialog.
        if (VersionInfo.versionCompare(version, vInfo.min) < 0)
        {
            showForceUpdateDialog(activity, vInfo);
        }
        else
        {
            if (shouldShowUpdate(vInfo))
            {
                showOptionalUpdateDialog(activity, vInfo);
            }
        }
    }

    private static boolean shouldShowUpdate(VersionInfo vInfo)
    {
        String version = PackageHelper.getVersionName(AppEnv.getApplication());

        if (VersionInfo.versionCompare(version, vInfo.current) >= 0)
        {
            return false;
        }

        // When this comparison, called with an extra argument of 2, finds the installed version
        // equal to the minimum, the dialog shows even if the user skipped this release.
        if (VersionInfo.versionCompare(version, vInfo.min, 2) == 0)
        {
            return true;
        }

        PrefsHelper prefsHelper = PrefsHelper.of("version_pref");
        String lastShow = prefsHelper.getString("last_show_version", null);
        // Otherwise the dialog shows unless the skipped version equals current, e.g. skipping 2.0
        // hides it until current becomes 2.1.
        return VersionInfo.versionCompare(lastShow, vInfo.current) != 0;
    }

    private static void showOptionalUpdateDialog(final Activity activity, final VersionInfo vInfo)
    {
        DialogUtils.DefaultConfirmCallback callback = new DialogUtils.DefaultConfirmCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                Analytics.logEvent(new String[] { "update", "yes" });
                try
                {
                    // Opens the update URL with whatever handles ACTION_VIEW; if starting the
                    // activity throws, only a log line results.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vInfo.url));
                    activity.startActivity(intent);
                }
                catch (Exception e)
                {
                    Logger.log.errorWithTrace("Did not find browser");
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                super.onNegativeClick(dialog);
                PrefsHelper prefsHelper = PrefsHelper.of("version_pref");
                // Stores the current version so that shouldShowUpdate suppresses this release next
                // time.
                prefsHelper.putString("last_show_version", vInfo.current);
                Analytics.logEvent(new String[] { "update", "no" });
            }

            @Override
            public String getPositiveText()
            {
                return "升级";
            }

            @Override
            public String getNegativeText()
            {
                return "忽略本版本";
            }
        };
        String title = String.format("发现新版本：V%s", new Object[] { vInfo.current });
        DialogUtils.createConfirmDialog(activity, title, vInfo.changeLog, callback, false);
    }

    private static void showForceUpdateDialog(final Activity activity, final VersionInfo vInfo)
    {
        final DialogUtils.ConfirmCallback callback = new DialogUtils.DefaultConfirmCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                try
                {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(vInfo.url));
                    activity.startActivity(intent);
                }
                catch (Exception e)
                {
                    Logger.log.errorWithTrace("Did not find browser");
                }
            }

            @Override
            public String getPositiveText()
            {
                return "升级";
            }

            @Override
            public String getNegativeText()
            {
                return null;
            }
        };
        String title = String.format("发现新版本：V%s", new Object[] { vInfo.current });
        final AlertDialog dialog = DialogUtils.createConfirmDialog(activity, title, vInfo.changeLog, callback, false);
        // Back presses and touches outside the dialog do not close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // getButton may return null, hence the check.
        final View button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null)
        {
            // When the button exists, its listener is replaced so that a tap only runs the
            // callback instead of going through the dialog's default button handling, which would
            // dismiss it.
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    callback.onPositiveClick(dialog);
                }
            });
        }
    }
}
