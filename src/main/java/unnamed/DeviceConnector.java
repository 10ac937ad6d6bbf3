/*
 * Each connect call starts its own background thread, which tries a TCP connection with a 5 s
 * timeout and then posts exactly one result, onConnected or onFailed, to the main looper. A socket
 * that connects replaces any earlier one, and the earlier one is then closed, so the field holds
 * at most one connection.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a TCP connection to the device at ip:port off the main thread and reports on the main
 * thread; the connection is kept open.
 */
public class DeviceConnector {
    public interface Callback {
        void onConnected();

        void onFailed();
    }

    private static final int TIMEOUT_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Socket socket;

    public void connect(final String ip, final int port, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Socket s = new Socket();
                boolean connected;
                try {
                    s.connect(new InetSocketAddress(ip, port), TIMEOUT_MILLIS);
                    final Socket previous;
                    // The swap is locked so that when two connects finish together, each earlier
                    // socket is taken and closed by exactly one of them; the close itself happens
                    // outside the lock.
                    synchronized (DeviceConnector.this) {
                        previous = socket;
                        socket = s;
                    }
                    if (previous != null) {
                        try {
                            previous.close();
                        } catch (IOException ignored) {
                        }
                    }
                    connected = true;
                } catch (IOException e) {
                    connected = false;
                }
                // Copied into a final variable so the posted runnable can read it; the callback
                // runs on the main thread whether the attempt succeeded or failed.
                final boolean ok = connected;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onConnected();
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }, "device-connector").start();
    }
}
