/*
 * Builds the process-wide OkHttp client and the Retrofit instance on top of it, taking the cookie
 * store, TLS socket factory and base URL from HttpConfigHolder. Building happens in the static
 * initializer on first use of the class. The config must therefore be set before then, or init
 * called again to rebuild both with the new values.
 */
package unnamed;

import java.net.CookieManager;
import java.net.CookiePolicy;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpClient {

    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    static {
        init();
    }

    public static void init() {
        CookieManager cookieManager = new CookieManager(HttpConfigHolder.getConfig().getCookieStore(), CookiePolicy.ACCEPT_ALL);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .cookieJar(new JavaNetCookieJar(cookieManager));

        SSLSocketFactory sslSocketFactory = HttpConfigHolder.getConfig().getSslSocketFactory();
        if (sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory);
        }
        // OkHttp runs application interceptors in the order added, so common parameters are
        // applied before progress tracking.
        builder.addInterceptor(new CommonParamsInterceptor());
        builder.addInterceptor(new ProgressInterceptor());

        okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .baseUrl(ApiHost.getBaseUrl() + "/")
                .build();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
