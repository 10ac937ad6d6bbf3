/*
 * Downloads user avatars into a local cache directory and shows them in ImageViews through
 * Picasso. downloadEpisodeAvatar and downloadStudentAvatar send an API request and pass the target
 * directory to EpisodeAvatarCallback or StudentAvatarCallback. cacheAvatars starts an
 * AvatarDownloadTask, which drops ids already cached, fetches the remaining avatars as base64
 * strings in one blocking request, and writes each one to a file named after its id. showAvatar
 * reads that same file when it exists and otherwise loads the network URL. Both use avatarCacheDir
 * whenever no directory is given.
 */
package com.vallenix.tutor.live.helper;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.network.api.EpisodesApi;
import com.vallenix.tutor.live.network.api.StudentApi;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import unnamed.ResourceIds;
import unnamed.LiveCacheDirs;
import unnamed.FileUtils;
import unnamed.AppLogger;
import unnamed.EpisodeAvatarCallback;
import unnamed.StudentAvatarCallback;

/**
 * 头像帮助类
 */
public class AvatarHelper
{
    /**
     * Shared client used by the background download. downloadStudentAvatar creates its own
     * StudentApi instead.
     */
    private static StudentApi studentApi = new StudentApi();
    /**
     * Default directory for every method that receives a null directory. If creating the
     * subdirectory throws in a non-debug build, it stays null, and File(null, name) then resolves
     * the name relative to the process working directory.
     */
    private static File avatarCacheDir;

    /**
     * In debug builds a failed directory setup throws at class load, so the problem surfaces at
     * once instead of through silently missing avatars.
     */
    static
    {
        try
        {
            avatarCacheDir = LiveCacheDirs.getSubDir("smallAvatar");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            if (LiveAndroid.getDelegate().isDebug())
            {
                throw new RuntimeException("avatar dir init fail");
            }
        }
    }

    /**
     * Same as the two-argument form with a null directory; this method passes that null on to the
     * callback unchanged.
     */
    public static void downloadEpisodeAvatar(int episodeId)
    {
        downloadEpisodeAvatar(null, episodeId);
    }

    public static void downloadEpisodeAvatar(File avatarDir, int episodeId)
    {
        new EpisodesApi().getEpisodeUserList(episodeId).enqueue(new EpisodeAvatarCallback(avatarDir));
    }

    public static void downloadStudentAvatar(File avatarDir, String userId)
    {
        new StudentApi().getUserInfoByIds(userId).enqueue(new StudentAvatarCallback(avatarDir));
    }


    /**
     * Carries the directory and the id list to the task. The list is stored by reference, so the
     * task's removeAll changes the caller's list as well.
     */
    public static class AvatarTaskParam extends BaseData
    {
        private File avatarDir;
        private List<String> avatarIds;

        public AvatarTaskParam(File avatarDir, List<String> avatarIds)
        {
            this.avatarDir = avatarDir;
            this.avatarIds = avatarIds;
        }
    }

    /**
     * Synchronized on the class. A null or empty id list does nothing, and a null directory is
     * replaced with the shared cache directory. The work runs off the UI thread through
     * AsyncTask.execute.
     */
    public static synchronized void cacheAvatars(File avatarDir, List<String> avatarIds)
    {
        if (avatarIds != null && !avatarIds.isEmpty())
        {
            avatarDir = avatarDir == null ? avatarCacheDir : avatarDir;
            AvatarTaskParam param = new AvatarTaskParam(avatarDir, avatarIds);
            (new AvatarDownloadTask()).execute(param);
        }
    }

    public static class AvatarDownloadTask extends AsyncTask<AvatarTaskParam, Void, Void>
    {
        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Void doInBackground(AvatarTaskParam... params)
        {
            return downloadAvatars(params);
        }

        /**
         * The first pass drops empty ids and ids whose file already exists with content;
         * zero-length files are deleted so those ids are fetched again. For example, with ids [a,
         * "", b], where a is a 2 KB file and b is missing, only [b] is requested.
         */
        protected synchronized Void downloadAvatars(AvatarTaskParam... params)
        {
            // Only the first parameter is read; cacheAvatars always passes exactly one.
            AvatarTaskParam param = params[0];
            List<String> avatarIds = param.avatarIds;
            File avatarDir = param.avatarDir;
            List<String> needRemove = new ArrayList<String>();
            for (String avatarId : avatarIds)
            {
                if (TextUtils.isEmpty(avatarId))
                {
                    needRemove.add(avatarId);
                }
                else
                {
                    File avatar = new File(avatarDir, avatarId);
                    if (avatar.exists())
                    {
                        if (avatar.length() > 0)
                        {
                            needRemove.add(avatarId);
                        }
                        else
                        {
                            avatar.delete();
                        }
                    }
                }
            }
            // removeAll removes every occurrence, so a cached id listed twice is dropped both
            // times.
            avatarIds.removeAll(needRemove);
            if (!avatarIds.isEmpty())
            {
                Response<List<String>> resp = null;
                try
                {
                    // Runs the request synchronously, which is allowed here because this runs on
                    // the background thread. An IOException leaves resp null, and that falls
                    // through to the failure log below.
                    resp = AvatarHelper.studentApi.getAvatars(avatarIds).execute();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // isSuccessful accepts any 2xx status; the extra check limits this path to exactly
                // 200.
                if (resp != null && resp.isSuccessful() && resp.code() == 200)
                {
                    List<String> avatarDataList = resp.body();
                    if (avatarDataList != null && !avatarDataList.isEmpty())
                    {
                        // Pairs the response with the request by position: the i-th base64 string
                        // is stored under the i-th requested id, so the server must keep the
                        // request order.
                        for (int i = 0; i < avatarIds.size(); ++i)
                        {
                            String avatarId = avatarIds.get(i);
                            String avatarB64 = avatarDataList.get(i);
                            // Writing to a .tmp file and then renaming means an interrupted write
                            // never leaves a non-empty file under the real name, which the first
                            // pass would otherwise treat as already cached.
                            File avatarTmp = new File(avatarDir, avatarId + ".tmp");
                            File avatar = new File(avatarDir, avatarId);
                            // Skips ids whose file appeared after the first pass, for example from
                            // another download.
                            if (!avatar.exists())
                            {
                                FileUtils.delete(avatarTmp.getPath());
                                try
                                {
                                    // Base64.decode throws IllegalArgumentException on malformed
                                    // input; the catch below handles it, so one bad entry skips
                                    // only that id and the loop continues.
                                    byte[] avatarData = Base64.decode(avatarB64, Base64.DEFAULT);
                                    FileUtils.write(avatarTmp, avatarData);
                                    if (avatarTmp.exists())
                                    {
                                        avatarTmp.renameTo(avatar);
                                    }
                                    // trigger load.
                                    Picasso.with(LiveAndroid.getContext()).load(avatar).fetch();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                else
                {
                    AppLogger.error("get avatar fail");
                }
            }
            return null;
        }
    }

    /**
     * Uses the default cache directory.
     */
    public static void showAvatar(String url, ImageView imageView)
    {
        showAvatar(null, url, imageView);
    }

    /**
     * A null view returns at once, and an empty url shows the default drawable. Otherwise url is
     * used as the file name in the cache directory, so a cached file wins over the network. When
     * no file exists, StudentApi.getAvatarUrl turns the id into a remote address, and the default
     * drawable is shown as a placeholder while it loads.
     */
    public static void showAvatar(File avatarDir, String url, ImageView imageView)
    {
        if (imageView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            Picasso.with(imageView.getContext()).load(ResourceIds.drawable.live_avatar_default).into(imageView);
        }
        else
        {
            File avatarFile = new File(avatarDir == null ? avatarCacheDir : avatarDir, url);
            if (avatarFile.exists())
            {
                Picasso.with(imageView.getContext()).load(avatarFile).placeholder(ResourceIds.drawable.live_avatar_default).into(imageView);
            }
            else
            {
                Picasso.with(imageView.getContext()).load(StudentApi.getAvatarUrl(url)).placeholder(ResourceIds.drawable.live_avatar_default)
                        .into(imageView);
            }
        }
    }
}
