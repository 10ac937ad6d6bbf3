/*
 * Provides the single Java-side instance of a native live client. The static block registers with
 * the Registry, builds the instance and sets up a "live" logger; the private constructor calls
 * nativeCreate. The public methods route logging, HTTP requests, a Base64 cache kept in shared
 * preferences, ping and network queries to Android-side utilities. HTTP calls are enqueued with an
 * HttpCallback that carries this instance and the caller's userData value. startMeasure starts a
 * native network measurement at most once for each network type.
 */
package com.vallenix.tutor.live.engine.client;

import android.text.TextUtils;
import android.util.Base64;

import com.vallenix.tutor.live.engine.Registry;
import com.vallenix.tutor.live.engine.command.CommandClient;
import com.vallenix.tutor.live.engine.lark.LarkClient;
import com.vallenix.tutor.live.engine.lark.data.BaseEntry;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.HttpClient;
import unnamed.AppConfig;
import unnamed.HttpCallback;
import unnamed.Logger;
import unnamed.NativeObject;
import unnamed.NetworkUtils;
import unnamed.PingHelper;
import unnamed.PrefsHelper;
import unnamed.SignalStrengthMonitor;
import unnamed.StringUtils;

/**
 * 作为command client的执行器执行相关命令.<br>
 */
public class LiveClient extends NativeObject {
    /**
     * Assigned in the static block, which runs before any static call on this class can return it.
     */
    private static LiveClient instance;

    private static Logger debugLog;

    private PrefsHelper prefHelper;

    public static final String LIVE_CLIENT_SHARED_PREF = "live_client_sp";

    /**
     * Network types for which a measurement has already been started; nothing shown ever removes
     * entries, so a type is measured at most once while this instance lives.
     */
    private List<String> measuredNet = new ArrayList<>();

    public static LiveClient getInstance() {
        return instance;
    }

    static {
        // Registration runs before the constructor, so nativeCreate is always called after the
        // Registry call.
        Registry.getInstance().registerLiveClient();
        instance = new LiveClient();
        debugLog = Logger.of("live");
    }

    private LiveClient() {
        nativeCreate();
    }

    public void startMeasure(){
        // Skips the measurement when the network type is "offline", when the user id is 0, or when
        // the current type is already recorded. For example, the first call on a type starts a
        // measurement and records it, and a second call on the same type does nothing.
        if (!TextUtils.equals(NetworkUtils.getNetworkType(),"offline") && AppConfig.get().getUserId() != 0 &&
                !measuredNet.contains(NetworkUtils.getNetworkType())) {
            measuredNet.add(NetworkUtils.getNetworkType());
            LiveClient.getInstance().nativeMeasureStart(MeasureConfig.getNowMeasureConfig());
        }
    }

    public void destroy() {
        nativeDestroy();
    }

    public long getLiveClient() {
        return nativeGetLiveClient();
    }

    /**
     * Maps numeric levels to the logger: 1 and 2 go to debug, 3 to warn, and 4 and 5 to info; any
     * other level is silently dropped.
     */
    public void log(int level, String msg) {
        switch (level) {
            case 1:
            case 2:
                debugLog.debug("liveClient", msg);
                break;
            case 3:
                debugLog.warn("liveClient", msg);
                break;
            case 4:
            case 5:
                debugLog.info("liveClient", msg);
                break;
        }
    }

    public void postEntry(BaseEntry entry) {
        LarkClient.getInstance().post(entry.toProto());
    }

    public void executeHttpRequest(String urlPath, int method, HttpHeader[] headers, byte[] content,
            int contentLength, long userData) {
        Headers.Builder builder = new Headers.Builder();
        // Headers.Builder.add keeps repeated names, so duplicate headers are all sent.
        for (HttpHeader header : headers) {
            builder.add(header.getName(), header.getValue());
        }
        // The body is always labelled application/json. For GET it is replaced by null, because
        // OkHttp rejects a request body on GET.
        MediaType type = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(type, content);
        Request request = new Request.Builder().url(urlPath).headers(builder.build())
                .method(HttpMethod.nameFromValue(method), HttpMethod.isGet(method) ? null : requestBody).build();
        // Enqueue is asynchronous, so this method returns before any response arrives.
        HttpClient.getOkHttpClient().newCall(request).enqueue(new HttpCallback(this, userData));
    }

    private PrefsHelper getCacheExecutorPref() {
        // Created lazily on the first cache access; there is no synchronization around the null
        // check.
        if (prefHelper == null) {
            prefHelper = PrefsHelper.of("cacheExecutor");
        }
        return prefHelper;
    }

    public byte[] readCacheToBuffer(String filePath) {
        String encodedValue = getCacheExecutorPref().getString(filePath, null);
        // Entries are Base64 strings keyed by file path. A missing or empty entry returns null
        // rather than an empty array.
        return StringUtils.isNotEmpty(encodedValue) ? Base64.decode(encodedValue, Base64.DEFAULT) : null;
    }

    public void writeCache(String filePath, byte[] values) {
        // Base64.DEFAULT inserts line breaks, which Base64.decode in readCacheToBuffer accepts.
        String encodedValue = Base64.encodeToString(values, Base64.DEFAULT);
        getCacheExecutorPref().putString(filePath, encodedValue);
    }

    public void deleteCache(String filePath) {
        getCacheExecutorPref().remove(filePath);
    }

    public PingResult ping(PingConfig pingConfig) {
        return PingHelper.ping(pingConfig);
    }

    public int getNetworkType() {
        return NetworkUtils.getNetworkCode();
    }

    public int getSignalStrength() {
        return SignalStrengthMonitor.getStrength();
    }

    public final native void nativeOnHttpSuccess(int code, HttpHeader[] headers, byte[] body, long userData);

    public final native void nativeOnHttpFailed(String error, long userData);

    private native long nativeCreate();

    private native void nativeDestroy();

    private native long nativeGetLiveClient();

    private native void nativeMeasureStart(MeasureConfig measureConfig);

    public native long createCommandClient(CommandClientConfig commandClientConfig);

    public native void destroyCommandClient(CommandClient commandClient);
}
