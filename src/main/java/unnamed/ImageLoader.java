/*
 * Wraps Glide for the app. getManager lazily fetches the Glide instance for the application and
 * registers an OkHttp loader for GlideUrl once. Every request path goes through getTypedManager,
 * so that registration happens before loading. The display, displayThumbnail, displayRounded and
 * displayAvatar families differ in how they size, crop and transform the image, while loadBitmap
 * hands a Bitmap to a callback instead of a view. Short overloads pass zero for placeholder and
 * size and false for refresh, and a zero or negative value turns the matching option off.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zensazo.tutor.teacher.R;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;

import java.io.InputStream;

public class ImageLoader {

    /**
     * Cached Glide instance; it stays null until the first getManager call.
     */
    private static Glide manager;

    /**
     * Returns Glide's bitmap pool, which displayAvatar hands to the circle-crop transformation.
     */
    public static BitmapPool getRequestFactory() {
        return getManager().getBitmapPool();
    }

    public static Glide getManager() {
        if (manager == null) {
            synchronized (ImageLoader.class) {
                // The check is repeated inside the lock so that threads racing here register the
                // OkHttp loader only once.
                if (manager == null) {
                    manager = Glide.get(AppEnv.getApplication());
                    manager.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
                }
            }
        }
        return manager;
    }

    public static RequestManager getTypedManager() {
        // Called for its side effect: it makes sure the OkHttp loader is registered before
        // Glide.with builds a request manager bound to the application context.
        getManager();
        return Glide.with(AppEnv.getApplication());
    }

    public static boolean isUrl(String url) {
        return url != null && url.length() > "http".length() && url.startsWith("http");
    }

    public interface DisplayCallback {
        void onSuccess();

        void onFailure();
    }

    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void display(String url, int defaultImage, ImageView imageView, int round) {
        display(url, defaultImage, imageView, round, false, null);
    }

    public static void display(String url, ImageView imageView) {
        display(url, 0, imageView, 0, false, null);
    }

    public static void display(String url, ImageView imageView, int round) {
        display(url, 0, imageView, round, false, null);
    }

    public static void display(String url, ImageView imageView, DisplayCallback callback) {
        display(url, 0, imageView, 0, false, callback);
    }

    public static void display(String url, ImageView imageView, int round, DisplayCallback callback) {
        display(url, 0, imageView, round, false, callback);
    }

    public static void display(String url, int defaultImage,
                               ImageView imageView, int round, boolean refresh) {
        display(url, defaultImage, imageView, round, refresh, null);
    }

    public static void display(String url, int defaultImage,
                               ImageView imageView, int round, boolean refresh, final DisplayCallback callback) {
        // A null view returns at once, with no request and no callback.
        if (imageView == null) {
            return;
        }

        final DrawableTypeRequest<String> request = getTypedManager().load(url);
        // asBitmap makes the request decode a Bitmap, which is why the listener below is typed for
        // Bitmap results.
        final BitmapTypeRequest<String> bitmapRequest = request.asBitmap();
        if (defaultImage > 0) {
            bitmapRequest.placeholder(defaultImage);
        }
        if (round > 0) {
            // round is used as both the width and the height of the decoded size, so 120 gives a
            // 120 by 120 target.
            bitmapRequest.override(round, round);
        }
        if (refresh) {
            // 以当前时间作为签名，避免命中缓存
            bitmapRequest.signature(new StringSignature(String.valueOf(System.currentTimeMillis())));
        }
        bitmapRequest.fitCenter().listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String s, Target<Bitmap> target,
                             boolean isFirstResource) {
                if (callback != null) {
                    callback.onFailure();
                }
                // Returning false lets Glide go on with its normal failure handling; the callback
                // is only a notification.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target,
                             boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // False here lets Glide set the bitmap into the ImageView itself.
                return false;
            }
        }).into(imageView);
    }

    public static void loadBitmap(String url, int round,
                                  final LoadCallback callback) {
        loadBitmap(url, 0, round, false, callback);
    }

    public static void loadBitmap(String url, int defaultImage, int round,
                                  boolean skipCache, final LoadCallback callback) {
        final DrawableTypeRequest<String> request = getTypedManager().load(url);
        final BitmapTypeRequest<String> bitmapRequest = request.asBitmap();
        if (defaultImage > 0) {
            bitmapRequest.placeholder(defaultImage);
        }
        if (round > 0) {
            bitmapRequest.override(round, round);
        }
        if (skipCache) {
            // Works like display's refresh flag: a signature built from the current time gives
            // each load a new cache key.
            bitmapRequest.signature(new StringSignature(String.valueOf(System.currentTimeMillis())));
        }

        // A SimpleTarget receives the bitmap instead of a view, so loadBitmap never touches an
        // ImageView and the caller decides what to do with the result.
        bitmapRequest.fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public static void displayResource(int resId, ImageView imageView) {
        displayResource(resId, imageView, 0);
    }

    public static void displayResource(int resId, ImageView imageView,
                                       int round) {
        // Boxing the id to Integer makes Glide treat it as a resource id rather than as a String
        // path.
        final DrawableTypeRequest<Integer> request = getTypedManager().load(Integer.valueOf(resId));
        if (round > 0) {
            request.override(round, round);
        }
        // No placeholder and no crop are set; dontAnimate shows the resource without Glide's
        // default fade.
        request.dontAnimate().into(imageView);
    }

    public static void displayThumbnail(String url, ImageView imageView,
                                        int round) {
        displayThumbnail(url, 0, imageView, round);
    }

    public static void displayThumbnail(String url, int defaultImage,
                                        ImageView imageView) {
        displayThumbnail(url, defaultImage, imageView, 0);
    }

    public static void displayThumbnail(String url, int defaultImage,
                                        ImageView imageView, int round) {
        displayThumbnail(url, defaultImage, imageView, round, false);
    }

    /**
     * Same as display, but with the extra centerCrop step and no callback.
     */
    public static void displayThumbnail(String url, int defaultImage,
                                        ImageView imageView, int round, boolean refresh) {
        if (imageView == null) {
            return;
        }

        final DrawableTypeRequest<String> request = getTypedManager().load(url);
        if (defaultImage > 0) {
            request.placeholder(defaultImage);
        }
        if (round > 0) {
            request.override(round, round);
        }
        if (refresh) {
            request.signature(new StringSignature(String.valueOf(System.currentTimeMillis())));
        }

        // The request stays a drawable request without asBitmap, and dontAnimate shows the image
        // without a fade.
        request.centerCrop().dontAnimate().into(imageView);
    }

    /**
     * 圆角加载
     */
    public static void displayRounded(final Context context, String path, int defaultImage, ImageView imageView, int radiusPx) {
        if (imageView == null) {
            return;
        }

        // The size is always 50dp converted to pixels, whatever radiusPx is. radiusPx is passed
        // only to the rounded-corner transformation below.
        int round = ScreenUtils.dpToPx(50.0F);

        final DrawableTypeRequest<String> request = getTypedManager().load(path);
        if (defaultImage > 0) {
            request.placeholder(defaultImage);
        }
        if (round > 0) {
            request.override(round, round);
        }

        request.centerCrop();
        // context is used only to build the rounded-corner transformation, which takes its corner
        // radius from radiusPx.
        request.bitmapTransform(new RoundedCornersTransformation(context, radiusPx));
        request.dontAnimate().into(imageView);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        displayAvatar(url, 0, imageView);
    }

    public static void displayAvatar(String url, int defaultImage, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        final BitmapPool requestFactory = getRequestFactory();
        final DrawableTypeRequest<String> request = getTypedManager().load(url);
        // A zero or negative id is replaced with the default avatar drawable before the
        // placeholder is set.
        if (defaultImage <= 0) {
            defaultImage = R.drawable.avatar_default;
        }
        if (defaultImage > 0) {
            request.placeholder(defaultImage);
        }

        request.centerCrop();
        // The circle crop reuses Glide's bitmap pool, which getRequestFactory fetched above.
        request.bitmapTransform(new CropCircleTransformation(requestFactory));
        request.dontAnimate().into(imageView);
    }

}
