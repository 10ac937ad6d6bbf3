package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zensazo.tutor.teacher.R;

import java.io.InputStream;

/**
 * Static entry point for image loading. Every call goes through the one manager that getManager
 * builds from the application context.
 */
public class ImageLoader {

    private static as manager;

    public static cg getRequestFactory() {
        return getManager().a();
    }

    /**
     * Double-checked lazy creation under the class lock, so the manager is built at most once per
     * process.
     */
    public static as getManager() {
        if (manager == null) {
            synchronized (ImageLoader.class) {
                if (manager == null) {
                    manager = as.a(AppEnv.getApplication());
                    // This runs only on the call that creates the manager, so the registration is
                    // never repeated.
                    manager.a(dc.class, InputStream.class, new py.a());
                }
            }
        }
        return manager;
    }

    public static au getTypedManager() {
        // The result is discarded. The call only makes sure the creation and registration above
        // have happened before as.b is used.
        getManager();
        return as.b(AppEnv.getApplication());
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

    /**
     * A null imageView returns at once without loading or calling the callback. defaultImage and
     * round apply only when greater than 0, so 0 means none. The callback may be null.
     */
    public static void display(String url, int defaultImage,
                               ImageView imageView, int round, boolean refresh, final DisplayCallback callback) {
        if (imageView == null) {
            return;
        }

        final ap<String> request = getTypedManager().a(url);
        if (defaultImage > 0) {
            request.a(defaultImage);
        }
        // The same value is passed for both dimensions, so round 40 gives 40 by 40.
        if (round > 0) {
            request.a(round, round);
        }
        if (refresh) {
            // 以当前时间作为签名，避免命中缓存
            request.a(new hx(String.valueOf(System.currentTimeMillis())));
        }
        request.j().c().a(new ha<String, Bitmap>() {
            @Override
            public boolean a(Exception e, String s, ht target,
                             boolean isFirstResource) {
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }

            @Override
            public boolean a(Bitmap bitmap, String s, ht target,
                             boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        }).a(imageView);
    }

    /**
     * There is no target view, so the bitmap reaches the caller only through the callback. With a
     * null callback it is dropped.
     */
    public static void loadBitmap(String url, int round,
                                  final LoadCallback callback) {
        loadBitmap(url, 0, round, false, callback);
    }

    public static void loadBitmap(String url, int defaultImage, int round,
                                  boolean skipCache, final LoadCallback callback) {
        final ap<String> request = getTypedManager().a(url);
        if (defaultImage > 0) {
            request.a(defaultImage);
        }
        if (round > 0) {
            request.a(round, round);
        }
        // skipCache adds the same time-based value that refresh adds in display.
        if (skipCache) {
            request.a(new hx(String.valueOf(System.currentTimeMillis())));
        }

        request.j().c().a(new hq<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, hf transition) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }

            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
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
        final ap<Integer> request = getTypedManager().a(Integer.valueOf(resId));
        if (round > 0) {
            request.a(round, round);
        }
        request.d().a(imageView);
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
     * Same as display, but with the extra request.a() step and no callback.
     */
    public static void displayThumbnail(String url, int defaultImage,
                                        ImageView imageView, int round, boolean refresh) {
        if (imageView == null) {
            return;
        }

        final ap<String> request = getTypedManager().a(url);
        if (defaultImage > 0) {
            request.a(defaultImage);
        }
        if (round > 0) {
            request.a(round, round);
        }
        if (refresh) {
            request.a(new hx(String.valueOf(System.currentTimeMillis())));
        }

        request.a().d().a(imageView);
    }

    /**
     * 圆角加载
     */
    public static void displayRounded(final Context context, String path, int defaultImage, ImageView imageView, int radiusPx) {
        if (imageView == null) {
            return;
        }

        // The size is always 50dp converted to pixels, whatever radiusPx is. radiusPx is passed
        // only to pv below.
        int round = ScreenUtils.dpToPx(50.0F);

        final ap<String> request = getTypedManager().a(path);
        if (defaultImage > 0) {
            request.a(defaultImage);
        }
        if (round > 0) {
            request.a(round, round);
        }

        request.a();
        request.a(new bk[]{new pv(context, radiusPx)});
        request.d().a(imageView);
    }

    public static void displayAvatar(String url, ImageView imageView) {
        displayAvatar(url, 0, imageView);
    }

    public static void displayAvatar(String url, int defaultImage, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        final cg requestFactory = getRequestFactory();
        final ap<String> request = getTypedManager().a(url);
        // Any value of 0 or less falls back to the default avatar resource, so the check below
        // only skips a placeholder for a non-positive resource id.
        if (defaultImage <= 0) {
            defaultImage = R.drawable.avatar_default;
        }
        if (defaultImage > 0) {
            request.a(defaultImage);
        }

        request.a();
        request.a(new bk[]{new pw(requestFactory)});
        request.d().a(imageView);
    }

}
