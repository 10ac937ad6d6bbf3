package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances for the live APIs. All share HttpClient's OkHttp client (cookies, common
 * query params); forUrl only swaps the base URL.
 */
public final class RetrofitFactory {

    public static Retrofit forDefault() {
        return HttpClient.getRetrofit();
    }

    public static Retrofit forUrl(String baseUrl) {
        return new Retrofit.Builder()
                .client(HttpClient.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .baseUrl(baseUrl)
                .build();
    }
}
