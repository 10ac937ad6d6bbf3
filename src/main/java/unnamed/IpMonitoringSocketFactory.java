/*
 * Wraps an SSLSocketFactory and passes the remote address of each socket it creates for a host or
 * address to a background HandlerThread. There, handleMessage keeps a map from host name to the
 * last seen IP string, updates it on every connection and compares the new address with the
 * previous one. Each connect overload delegates first and posts the address afterwards. The
 * no-argument createSocket is passed through untracked.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * 检查 SSLSocket 建立连接时的 IP 变化情况.
 */
public class IpMonitoringSocketFactory extends SSLSocketFactory implements Handler.Callback
{
    private static final int MSG_UPDATE_IP = 0;

    private final SSLSocketFactory delegate;
    /**
     * Started in the constructor before the handler is built from its looper, since a looper
     * exists only after the thread starts.
     */
    private final HandlerThread handlerThread = new HandlerThread("IPMonitor");
    private final Handler handler;

    /**
     * Read and written only inside handleMessage, which runs on handlerThread.
     */
    private final Map<String, String> hostCache = new HashMap<String, String>();

    public IpMonitoringSocketFactory(SSLSocketFactory delegate){
        this.delegate = delegate;
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        recordResolvedAddress(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        recordResolvedAddress(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        recordResolvedAddress(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        recordResolvedAddress(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        recordResolvedAddress(socket);
        return socket;
    }

    /**
     * Posts socket.getInetAddress() to the background thread. Any exception is swallowed, so
     * tracking never makes socket creation fail. An unconnected socket yields a null address,
     * which handleMessage ignores through its instanceof check.
     */
    private void recordResolvedAddress(Socket socket) {
        try {
            handler.sendMessage(handler.obtainMessage(MSG_UPDATE_IP, socket.getInetAddress()));
        }
        catch (Exception ex) {
            // do nothing.
        }
    }

    /**
     * There is no remote address yet on an unconnected socket, so nothing is posted.
     */
    @Override
    public Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof InetAddress) {
            InetAddress inetAddress = (InetAddress)msg.obj;
            // getHostName may perform a reverse lookup when the address was created without a
            // name. That lookup happens on the background thread, not on the caller's.
            String host = inetAddress.getHostName();
            if (!TextUtils.isEmpty(host)) {
                String address = hostCache.get(host);
                String newAddress = inetAddress.getHostAddress();
                // The map is updated before the comparison, which therefore uses the previous
                // value read just above.
                hostCache.put(host, newAddress);

                if (!TextUtils.equals(address, newAddress) && !TextUtils.isEmpty(address) &&
                        !TextUtils.isEmpty(newAddress)) {

                }
            }
        }

        // Returning true marks every message as handled, including ones without an InetAddress.
        return true;
    }
}
