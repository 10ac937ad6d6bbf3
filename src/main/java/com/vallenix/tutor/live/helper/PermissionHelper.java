/*
 * Wraps Android permission handling for the live screens. It requests runtime permissions for an
 * activity or a fragment and, where runtime permissions do not apply, shows a dialog for recording
 * audio. It also runs a one-time audio-record detector, shows settings tips and errors, and builds
 * camera capture intents. Callbacks run directly only when permissions are already held or need no
 * runtime request; results of real requests go to the activity's or fragment's
 * onRequestPermissionsResult, where allGranted can check them. Two static flags make the record
 * hint and the detector run at most once per process, unless reset through their setters.
 */
package com.vallenix.tutor.live.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.vallenix.tutor.live.LiveAndroid;

import java.io.File;

import org.webrtc.voiceengine.AudioRecordDetector;

import unnamed.ToastUtils;
import unnamed.DialogUtils;
import unnamed.ResourceIds;
import unnamed.DialogHelper;
import unnamed.ArrayUtils;
import unnamed.ServiceUrls;
import unnamed.ResourceUtils;
import unnamed.PermissionCallbackAdapter;
import unnamed.PermissionRequestCallback;
import unnamed.RecordHintListener;
import unnamed.AudioDetectListener;
import unnamed.AudioErrorListener;
import unnamed.AudioRecordChecker;

public class PermissionHelper
{
    /**
     * Once true, showRecordPermissionHint does nothing until setRecordHintShown(false) is called.
     */
    private static boolean recordHintShown = false;
    /**
     * Once true, detectAudioRecord skips detection and calls its callback directly.
     */
    private static boolean detectorPrompted = false;
    
    /**
     * Runtime permissions apply only when the device runs API 23 or higher and the app also
     * targets API 23 or higher; otherwise permissions are granted at install.
     */
    public static boolean isRuntimePermissionSupported()
    {
        ApplicationInfo applicationInfo = LiveAndroid.getContext().getApplicationInfo();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M;
        
    }
    
    /**
     * The callback runs only when everything is already granted or runtime permissions do not
     * apply. After a real request it is not called, and the result arrives in
     * onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback, int requestCode)
    {
        if (isRuntimePermissionSupported())
        {
            if(hasPermissions(activity, permissions))
            {
                if(callback != null)
                {
                    callback.onPermissionGranted();
                }
            }
            else
            {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
        else
        {
            if(callback != null)
            {
                callback.onPermissionGranted();
            }
        }
    }
    
    /**
     * Returns without calling the callback if the fragment is missing or detached. Requesting
     * through the fragment sends the result to the fragment's own onRequestPermissionsResult.
     */
    public static void requestFragmentPermissions(Fragment fragment, String[] permissions, PermissionCallback callback, int requestCode)
    {
        if(fragment == null || fragment.getActivity() == null)
        {
            return;
        }
        
        if (isRuntimePermissionSupported())
        {
            if(hasPermissions(fragment.getActivity(), permissions))
            {
                if(callback != null)
                {
                    callback.onPermissionGranted();
                }
            }
            else
            {
                fragment.requestPermissions(permissions, requestCode);
            }
        }
        else
        {
            if(callback != null)
            {
                callback.onPermissionGranted();
            }
        }
    }
    
    /**
     * Without runtime permissions the grant cannot be checked, so recordHint is shown in a dialog
     * instead, and the callback is wrapped in PermissionCallbackAdapter to fit the dialog's
     * callback type.
     */
    public static void requestRecordAudio(Activity activity, PermissionCallback callback, String recordHint, int requestCode)
    {
        if (isRuntimePermissionSupported())
        {
            requestPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO }, callback, requestCode);
        }
        else
        {
            requestRecordPermission(activity, recordHint, new PermissionCallbackAdapter(callback));
        }
    }
    
    /**
     * Returns false for a null activity or an empty permission array; otherwise true only if every
     * permission in the array is granted.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions)
    {
        if(activity == null || ArrayUtils.isEmpty(permissions))
        {
            return false;
        }
        
        for(String permission : permissions)
        {
            if(ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        
        return true;
    }

    public static void requestRecordPermission(Activity activity, String recordHint)
    {
        requestRecordPermission(activity, recordHint, null);
    }

    /**
     * Shows recordHint with an empty title; the callback passed to PermissionRequestCallback may
     * be null.
     */
    public static void requestRecordPermission(Activity activity, String recordHint, RecordPermissionCallback callback)
    {
        if(activity == null)
        {
            return;
        }
        
        DialogHelper.showDialog(activity, "", recordHint,
                new PermissionRequestCallback(activity, callback), false);
    }

    /**
     * The flag is set before the dialog is shown, so the hint appears at most once per process
     * even if it is dismissed at once. It uses a full-screen translucent theme.
     */
    public static void showRecordPermissionHint(Activity activity, String recordPermissionHint)
    {
        if (recordHintShown || activity.isFinishing())
        {
            return;
        }
        recordHintShown = true;

        DialogHelper.showThemedDialog(
                activity, 
                recordPermissionHint,
                ResourceUtils.getString(ResourceIds.string.live_record_permission_hint), 
                new RecordHintListener(activity), 
                false, 
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
    
    /**
     * Only the first call runs the detector. Later calls, and devices where AudioRecordChecker
     * says to skip, call the callback at once. On the first call the callback is handed to the
     * listener instead.
     */
    public static void detectAudioRecord(final Activity activity, final String recordPermissionHint, AudioDetectCallback callback)
    {
        if (detectorPrompted || AudioRecordChecker.shouldSkipDetection())
        {
            if (callback != null)
            {
                callback.onAudioDetected();
            }
            return;
        }
        detectorPrompted = true;

        AudioDetectListener listener = new AudioDetectListener(callback, activity, recordPermissionHint);

        AudioRecordDetector detector = AudioRecordDetector.createAudioRecordDetector(activity);
        detector.detect(listener);
        // In debug mode the detector also reports recording errors to AudioErrorListener.
        if (ServiceUrls.isDebugMode())
        {
            detector.setAudioRecordListener(new AudioErrorListener());
        }
    }
    
    /**
     * Returns false for null or empty results and true only when every entry is
     * PERMISSION_GRANTED.
     */
    public static boolean allGranted(int[] grantResults)
    {
        if (grantResults == null || grantResults.length == 0)
        {
            return false;
        }
        
        boolean allGranted = true;
        for (final int result : grantResults)
        {
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                allGranted = false;
            }
        }  
        return allGranted;
    }
    
    /**
     * A dialog telling where in the system settings a permission is turned on.
     */
    public static void showSettingsTip(Activity activity, String tip)
    {
        showSettingsTipWithListener(activity, tip, new DialogUtils.DefaultConfirmCallback());
    }

    /**
     * Does nothing when the activity is null or finishing, so no dialog is shown on a window that
     * is going away.
     */
    public static void showSettingsTipWithListener(Activity activity, String tip, DialogUtils.ConfirmCallback listener)
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        DialogHelper.showDialog(activity, null, tip, listener, false);
    }

    public static void showError(Activity activity, String message)
    {
        ToastUtils.show(activity, message);
    }

    public interface RecordPermissionCallback 
    {
        void onPermissionDone();
    }
    
    public interface AudioDetectCallback 
    {
        void onAudioDetected();
    }
    
    public interface PermissionCallback 
    {
        /**
         * Called when the requested permissions are already available.
         */
        void onPermissionGranted();
    }
    
    public static enum RecordEvent
    {
        error,
        faq,
        cancel,
    }

    /**
     * Returns the value passed in; calling it with false lets the record hint show again.
     */
    public static boolean setRecordHintShown(boolean recordHintShown)
    {
        PermissionHelper.recordHintShown = recordHintShown;
        return recordHintShown;
    }

    /**
     * Returns the value passed in; calling it with false lets the detector run again.
     */
    public static boolean setDetectorPrompted(boolean detectorPrompted)
    {
        PermissionHelper.detectorPrompted = detectorPrompted;
        return detectorPrompted;
    }
    
    /**
     * create an intent to capture image
     * 
     * @param context context
     * @param file output file
     * @return intent
     */
    @NonNull
    public static Intent createImageCaptureIntent(@NonNull Context context, @NonNull File file)
    {
        // From Lollipop on, the output uses a FileProvider content URI; the authority string must
        // match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException. Older versions use a plain file URI. The flags let the camera
        // app write the image to the URI and read it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            uri = FileProvider.getUriForFile(context, "com.zensazo.tutor.fileprovider", file);
        }
        else
        {
            uri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

}
