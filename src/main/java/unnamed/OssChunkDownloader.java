/*
 * Fetches replay chunks from an object store over Retrofit, using the replay's temporary token.
 * Each request is signed with HMAC-SHA1 over the verb, date, security-token header and bucket/key,
 * using the token's secret. That signature is sent in the Authorization header together with the
 * token itself.
 */
package unnamed;

import android.util.Base64;

import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.data.replay.OSSToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Reads replay chunks from the object store with the replay's temporary token; each request is
 * signed with the token's secret.
 */
public class OssChunkDownloader {
    private final OSSToken token;
    private final OssService service;

    interface OssService {
        @GET
        Call<ResponseBody> get(@Url String url, @Header("Date") String date,
                               @Header("x-oss-security-token") String securityToken,
                               @Header("Authorization") String authorization);
    }

    public OssChunkDownloader(OSSToken token) {
        if (token == null || token.getEndpoint() == null || token.getBucket() == null
                || token.getAccessKeyId() == null || token.getAccessKeySecret() == null) {
            // All the fields used for signing and addressing must be present, so a partial token
            // is rejected here rather than on the first download.
            throw new IllegalArgumentException("incomplete oss token");
        }
        this.token = token;
        // Retrofit resolves the relative @Url against the base. Without a trailing slash, the
        // endpoint's last path segment would be replaced instead of extended.
        String endpoint = token.getEndpoint().endsWith("/") ? token.getEndpoint() : token.getEndpoint() + "/";
        this.service = new Retrofit.Builder().baseUrl(endpoint).build().create(OssService.class);
    }

    static String objectKey(int episodeId, int dataVersion, long livecastTimestamp, ReplayDataType type, int index) {
        // Example: episode 12, version 3, timestamp 1000, index 0 gives "replays/12/3/1000/<url
        // key>/0".
        return "replays/" + episodeId + "/" + dataVersion + "/" + livecastTimestamp + "/" + type.getUrlKey() + "/" + index;
    }

    /**
     * The store's answer, successful or not; null when it can't be reached.
     */
    public Response<ResponseBody> downloadChunk(int episodeId, int dataVersion, long livecastTimestamp,
                                                ReplayDataType type, int index) {
        String key = objectKey(episodeId, dataVersion, livecastTimestamp, type, index);
        // The date is formatted in GMT with a US locale so that day and month names are English.
        // The same string is both signed and sent, so the two must match exactly.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The two empty lines stand for the absent content hash and content type. The signed
        // resource is /bucket/key, matching the request path bucket/key below the endpoint.
        String toSign = "GET\n\n\n" + date + "\nx-oss-security-token:" + token.getSecurityToken()
                + "\n/" + token.getBucket() + "/" + key;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(token.getAccessKeySecret().getBytes("UTF-8"), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);
            return service.get(token.getBucket() + "/" + key, date, token.getSecurityToken(),
                    "OSS " + token.getAccessKeyId() + ":" + signature).execute();
        } catch (IOException e) {
            // A network failure gives null. A non-2xx answer is still returned as a Response, so
            // callers must check isSuccessful.
            return null;
        } catch (Exception e) {
            // Any other exception, such as HmacSHA1 or UTF-8 being unavailable or the key being
            // rejected, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
