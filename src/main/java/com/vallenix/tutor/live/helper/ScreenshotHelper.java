/*
 * Takes a screenshot of an activity and saves it as a JPEG in a fixed folder on external storage.
 * takeScreenshot copies the decor view's drawing cache on the calling thread and, when the
 * activity implements VideoViewProvider, also captures the video view's bitmap and its window
 * position. ScreenshotTask then draws the video frame over the screenshot in the background,
 * writes the file and recycles the bitmaps. The callback receives the saved path or null on the UI
 * thread in onPostExecute. ensureScreenshotDir runs when the class loads and again before each
 * save.
 */
package com.vallenix.tutor.live.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;

import com.vallenix.tutor.live.common.data.BaseData;

import java.io.File;
import java.io.IOException;

import org.webrtc.videoengine.ViESurfaceView;

import unnamed.ImageUtils;
import unnamed.AppLogger;

public class ScreenshotHelper
{

    /**
     * Fixed folder under the external storage root; the path is built once when the class loads.
     */
    private static final String screenshotDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/acmetutor/AcmeTutor\u622a\u56fe";
    
    /**
     * Tries to create the folder when the class is first used; its result is ignored here because
     * each save checks again.
     */
    static
    {
        ensureScreenshotDir();
    }

    public static interface ScreenshotCallback
    {
        void onCaptured(String path);
    }

    /**
     * Must run on the UI thread, because it reads the view's drawing cache and AsyncTask.execute
     * must be called there. A null activity or decor view reports null to the callback at once,
     * synchronously.
     */
    public static void takeScreenshot(final Activity activity, @Nullable ScreenshotCallback callback)
    {
        if (activity == null)
        {
            if (callback != null)
            {
                callback.onCaptured(null);
            }
            return;
        }
        View contentView = activity.getWindow().getDecorView();
        if (contentView == null)
        {
            if (callback != null)
            {
                callback.onCaptured(null);
            }
            return;
        }

        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache();
        Bitmap screenshot = Bitmap.createBitmap(contentView.getDrawingCache());
        contentView.setDrawingCacheEnabled(false);
        ScreenshotTask task = new ScreenshotTask();
        ScreenshotData data = new ScreenshotData();
        data.source = screenshot;
        // The video rectangle is taken in window coordinates, which match the decor-view
        // screenshot's pixels, so the video frame lands exactly where the view sits on screen.
        View provider = activity instanceof VideoViewProvider ? ((VideoViewProvider) activity).getVideoView() : null;
        if (provider != null)
        {
            Bitmap videoBitmap = captureVideoBitmap(provider);

            if (videoBitmap != null)
            {
                int[] location = new int[2];
                provider.getLocationInWindow(location);
                data.video = videoBitmap;
                data.rect = new Rect(location[0], location[1], location[0] + provider.getWidth(), location[1] + provider.getHeight());
            }
        }
        data.callback = callback;
        task.execute(data);
    }

    /**
     * Returns null for any other view type, and the screenshot is then saved without a video
     * overlay.
     */
    private static Bitmap captureVideoBitmap(View videoView)
    {
        Bitmap bitmap = null;
        if (videoView instanceof TextureView)
        {
            bitmap = ((TextureView) videoView).getBitmap();
        }
        else if (videoView instanceof ViESurfaceView)
        {
            bitmap = ((ViESurfaceView) videoView).getBitmap();
        }
        return bitmap;
    }

    /**
     * Asks the media scanner to index the file as image/jpeg, and also sends the older scan
     * broadcast for the same path, so the image appears in gallery apps.
     */
    public static void notifyMediaScanner(Activity activity, String filepath)
    {
        MediaScannerConnection.scanFile(activity, new String[]
                { filepath }, new String[]
                { "image/jpeg" }, null);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filepath))));
    }

    /**
     * When a plain file occupies the path, it is deleted and the folder is created. If the delete
     * fails, mkdirs is skipped and the later isDirectory check logs a delete failure. If both
     * succeed, the check passes and true is returned. A missing path only needs mkdirs; an
     * existing folder returns true directly.
     */
    private static boolean ensureScreenshotDir()
    {
        File file = new File(screenshotDir);
        if (file.exists() && !file.isDirectory())
        {
            if (file.delete() && !file.mkdirs())
            {
                AppLogger.error("Failed to create screenshot directory : " + file.getAbsolutePath());
                return false;
            }

            if (!file.isDirectory())
            {
                AppLogger.error("Failed to delete file : " + file.getAbsolutePath());
                return false;
            }
        }
        else if (!file.exists() && !file.mkdirs())
        {
            AppLogger.error("Failed to create screenshot directory : " + file.getAbsolutePath());
            return false;
        }
        return true;
    }

    /**
     * Names the file after the current time in milliseconds, inside the screenshot folder.
     */
    private static String newScreenshotPath()
    {
        return String.format("%s/%s.jpg", screenshotDir, System.currentTimeMillis());
    }

    public static interface VideoViewProvider
    {
        View getVideoView();
    }

    /**
     * Passes the bitmaps, the overlay rectangle and the callback from the UI thread to the
     * background task; video and rect are set together or not at all.
     */
    static class ScreenshotData extends BaseData
    {
        Bitmap source;
        Bitmap video;
        Rect   rect;
        ScreenshotCallback callback;
    }

    /**
     * The private constructor means only ScreenshotHelper creates these tasks.
     */
    static class ScreenshotTask extends AsyncTask<ScreenshotData, Void, String>
    {
        private ScreenshotCallback callback;

        private ScreenshotTask()
        {
        }
        
        @Override
        protected String doInBackground(ScreenshotData... params)
        {
            return saveScreenshot(params);
        }

        /**
         * Returns the saved path, or null if the folder cannot be ensured, no source bitmap exists
         * or writing fails.
         */
        protected String saveScreenshot(ScreenshotData... params)
        {
            // Set before any return, so every outcome invokes the callback.
            callback = params[0] != null ? params[0].callback : null;
            if (!ensureScreenshotDir())
            {
                return null;
            }

            ScreenshotData data = params[0];
            if (data == null || data.source == null)
            {
                return null;
            }
            
            if (data.video != null)
            {
                Canvas canvas = new Canvas(data.source);
                Rect source = new Rect(0, 0, data.video.getWidth(), data.video.getHeight());
                // Scales the whole video frame into the on-screen rectangle; for example, a
                // 640x360 frame is stretched into a 1280x720 rect placed at the view's window
                // position.
                canvas.drawBitmap(data.video, source, data.rect, null);
                data.video.recycle();
            }
            
            String filepath = newScreenshotPath();
            try
            {
                ImageUtils.saveBitmap(filepath, data.source);
                return filepath;
            }
            catch (IOException e)
            {
                AppLogger.error(e.toString());
            }
            finally
            {
                // Runs whether or not the save succeeded, so the full-screen bitmap's memory is
                // released on both paths.
                if (!data.source.isRecycled())
                {
                    data.source.recycle();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            onScreenshotSaved(result);
        }

        /**
         * Runs on the UI thread after doInBackground; the callback captured in saveScreenshot
         * receives the path, or null on failure.
         */
        protected void onScreenshotSaved(String result)
        {
            super.onPostExecute(result);
            if (callback != null)
            {
                callback.onCaptured(result);
            }
        }
    }
}
