/*
 * Enum singleton that owns one Volley request queue whose HTTP stack uses a TLS socket factory
 * built from CompositeTrustManager and wrapped in IpMonitoringSocketFactory. init must run with a
 * non-null context before addToQueue, cancelByTag or stop, which use the queue without a null
 * check.
 */
package com.vallenix.tutor.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import unnamed.CompositeTrustManager;
import unnamed.IpMonitoringSocketFactory;

public enum VolleyManager {

    INSTANCE
    ;

    private RequestQueue requestQueue;


    public void init(Context context) {
        if (context != null) {
            // A null context leaves any earlier queue in place.
            requestQueue = Volley.newRequestQueue(context, createSecureHttpStack(context));
        }
    }

    private HttpStack createSecureHttpStack(Context context) {
        HurlStack ret;
        try {
            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            // A null URL rewriter leaves request URLs unchanged.
            ret = new HurlStack(null, sslSocketFactory);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            ret = new HurlStack();
        } catch (CertificateException | IOException e) {
            e.printStackTrace();
            ret = new HurlStack();
        }
        return ret;
    }

    public SSLSocketFactory createSslSocketFactory() throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        TrustManager[] trustManagers = new TrustManager[] {
                new CompositeTrustManager()
        };

        SSLContext sc = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is offered.
        sc.init(null, trustManagers, new SecureRandom());

        return new IpMonitoringSocketFactory(sc.getSocketFactory());
    }

    public void addToQueue(Request<?> request, String tag) {
        // A null tag keeps whatever tag the request already has.
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    public void cancelByTag(String tag) {
        // Skipped for null, since Volley's cancelAll rejects a null tag with an exception.
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void stop() {
        requestQueue.stop();
    }
}
