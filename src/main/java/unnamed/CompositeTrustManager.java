/*
 * Checks TLS certificate chains against two sets of X509 trust managers: the platform default ones
 * and ones built from a BKS keystore bundled as a raw resource, which is picked by test mode. A
 * chain passes if any one manager accepts it. When a server check fails, the cause chains of the
 * rejections decide the follow-up. Expiry or not-yet-valid errors post a main-thread toast and an
 * analytics event, and other failures are recorded through SslErrorTracker. The constructor fills
 * the manager list before any check can run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.common.config.Config;
import com.zensazo.tutor.teacher.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509 交叉信任管理器
 *
 * 用全系统自带的证书库和内置的证书库验证服务器证书
 */
public class CompositeTrustManager implements X509TrustManager
{
    /**
     * System managers come first, then bundled ones. Checks try them in this order and stop at the
     * first that accepts.
     */
    private List<X509TrustManager> trustManagers;
    private Handler handler;
    private Runnable syncTimeRunnable;

    public CompositeTrustManager() throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException
    {
        trustManagers = new ArrayList<X509TrustManager>();
        // Bound to the main looper, so the toast runnable runs on the UI thread whatever thread
        // the certificate check runs on.
        handler = new Handler(Looper.getMainLooper());
        syncTimeRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                ToastUtils.showBriefToast(AppEnv.getApplication(), ResourceUtils.getString(R.string.ssl_time_sync_error));
                Analytics.logEvent(String.format("sslTimeCertificateError/%s", System.currentTimeMillis()));
            }
        };

        // load system certificate store
        TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        defaultFactory.init((KeyStore) null);
        for (TrustManager trustManager : defaultFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) trustManager);
            }
        }

        // load built-in certificate store
        KeyStore keyStore = KeyStore.getInstance("BKS");
        InputStream inputStream = null;
        // 如果证书文件加载失败，则仅使用系统库进行 SSL 验证；测试模式下使用测试证书，其他使用正式证书。
        try {
            // Test mode selects a different raw keystore resource than normal builds.
            inputStream = AppEnv.getApplication().getApplicationContext().getResources().openRawResource(
                    (Config.isTestMode()) ? (R.raw.yfd) : (R.raw.yfd_online));
            keyStore.load(inputStream, "KEYSTORE_PASSWORD".toCharArray());
        }
        catch (IOException ioe) {
            // An IOException while reading the bundled keystore ends construction here with only
            // the system managers, so the object still works. The finally block still closes the
            // stream. Other exceptions from loading propagate to the caller.
            return;
        }
        finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // Reached only when the bundled keystore loaded. Its managers are appended after the
        // system ones.
        TrustManagerFactory bksFactory = TrustManagerFactory.getInstance("X509");
        bksFactory.init(keyStore);
        for (TrustManager trustManager : bksFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) trustManager);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
        // Trusted when any single manager accepts; the loop stops at the first success. The
        // exception thrown on failure carries no message and no cause.
        boolean isTrusted = false;
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                isTrusted = true;
                break;
            }
            catch (CertificateException e) {
                // ignore
            }
        }
        if (!isTrusted) {
            throw new CertificateException();
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
        boolean isTrusted = false;
        // Sticky across managers: it is set if any manager's rejection has an expiry or
        // not-yet-valid cause, even when another manager failed for a different reason.
        boolean isCertificateTimeError = false;
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                isTrusted = true;
                break;
            }
            catch (CertificateException e) {
                // ignore
                isCertificateTimeError = isCertificateTimeError(e) || isCertificateTimeError;
            }
        }
        if (!isTrusted) {
            if (isCertificateTimeError) {
                // 证书时间错误, 引导用户同步时间
                handler.removeCallbacks(syncTimeRunnable);
                handler.post(syncTimeRunnable);
            }
            else {
                // Failures not caused by certificate time go to SslErrorTracker.recordTimeout
                // instead of the toast.
                SslErrorTracker.recordTimeout();
            }
            throw new CertificateException();
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        // Union of every manager's issuers. Certificates present in both the system and the
        // bundled store appear twice.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        for (X509TrustManager trustManager : trustManagers) {
            certificates.addAll(Arrays.asList(trustManager.getAcceptedIssuers()));
        }
        return certificates.toArray(new X509Certificate[certificates.size()]);
    }

    /**
     * Walks the cause chain of e, starting at its cause rather than e itself, for at most five
     * levels. It matches both the java.security.cert and the older javax.security.cert expiry and
     * not-yet-valid classes. For example, when the cause of e wraps a CertificateExpiredException,
     * the match happens at index 1 and the method returns true. A matching class found only deeper
     * than five causes yields false.
     */
    private boolean isCertificateTimeError(Exception e)
    {
        //兼顾老版本sdk 验证是否证书时间过期错误，
        if (e != null) {
            Throwable t = e.getCause();
            int index = 0;
            // 为防止无限循环, 最多查找 5 层 cause
            int maxDeep = 5;
            while (index < maxDeep && t != null) {
                if (t instanceof CertificateNotYetValidException ||
                        t instanceof CertificateExpiredException ||
                        t instanceof javax.security.cert.CertificateNotYetValidException ||
                        t instanceof javax.security.cert.CertificateExpiredException) {
                    return true;
                }
                t = t.getCause();
                index++;
            }
        }
        return false;
    }
}
