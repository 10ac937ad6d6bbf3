/*
 * Single enum instance that owns the app's Volley request queue. init must run with a non-null
 * context before addToQueue or stop, because those use requestQueue without a null check. Building
 * the queue sets a user agent from the package name and version code, chooses an HTTP stack once,
 * and starts a queue backed by a disk cache in a "tutor" directory under the external cache
 * directory.
 */
package com.vallenix.tutor.common.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;

import java.io.File;

import unnamed.ApacheHttpStack;
import unnamed.RequestConfig;
import unnamed.UrlConnectionStack;

/**
 * Volley全局管理
 */
public enum VolleyManager
{
    INSTANCE;

    private RequestConfig config;

    /**
     * Kept across calls to init, so a stack created earlier is reused by later queues.
     */
    private HttpStack stack = null;

    private String userAgent = null;

    private RequestQueue requestQueue;

    public final void init(final Context context)
    {
        // A null context is ignored and any previous queue stays in place.
        if (context != null)
        {
            // Calling init again builds and starts a new queue; the old queue is not stopped here.
            requestQueue = this.initRequestQueue(context);
        }
    }

    /**
     * 普遍地将volley的请求传递到Volley请求队列
     * 
     * @param request
     * @param rTag Tag用于标识请求。取消请求的时候使用tag
     */
    public final void addToQueue(final Request<?> request, final String rTag)
    {
        if (rTag != null)
        {
            request.setTag(rTag);
        }
        final String tag = rTag == null ? null : rTag;
        new StringBuilder("addToQueue: ").append(tag);
        requestQueue.add(request);
    }

    /**
     * 取消所有关于Tag的请求。
     * 
     * @param rTag 请求的Tag
     */
    public final void cancleByTag(final String rTag)
    {
        // A null tag cancels nothing.
        if (rTag != null)
            requestQueue.cancelAll(rTag);
    }

    public final void stop()
    {
        requestQueue.stop();
    }

    private RequestQueue initRequestQueue(final Context context)
    {
        final File cacheDir = new File(context.getExternalCacheDir(), "tutor");
        // Fallback user agent, kept if the package lookup throws NameNotFoundException.
        this.userAgent = "tutor/android";
        try
        {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            this.userAgent = packageName + "/" + info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        if (stack == null)
        {
            // On SDK 9 and later a URL connection stack is used; below that, an Apache client
            // carries the user agent, which only this branch uses.
            if (Build.VERSION.SDK_INT >= 9)
            {
                stack = new UrlConnectionStack();
            }
            else
            {
                stack = new ApacheHttpStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        BasicNetwork network = new BasicNetwork(stack);

        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // The queue is started before it is returned, so requests added afterwards are dispatched
        // right away.
        queue.start();

        return queue;
    }

}
