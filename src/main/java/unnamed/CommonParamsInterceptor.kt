/*
 * Appends device and app query parameters to every outgoing request URL and passes the rebuilt
 * request on: the platform with its SDK level, the device id hash, the model, the app version, the
 * product id and the user role. The config and role are read again on each call.
 */
package unnamed

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class CommonParamsInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addQueryParameter appends rather than replaces, so a URL that already has one of these
        // names ends up carrying it twice.
        val url = request.url().newBuilder()
                .addQueryParameter("platform", "android_" + Build.VERSION.SDK_INT)
                .addQueryParameter("UDID", DeviceIdentity.globalDeviceIdHash.toString())
                .addQueryParameter("model", DeviceNameUtils.getDeviceName()).addQueryParameter("version", HttpConfigHolder.getConfig().appVersion).addQueryParameter("_productId", HttpConfigHolder.getConfig().productId.toString()).addQueryParameter("userType", UserRoleHelper.getRoleName())
                .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
