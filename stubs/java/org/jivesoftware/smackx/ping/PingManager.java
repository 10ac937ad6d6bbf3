// Stand-in for aSmack's XEP-0199 PingManager (missing from Smack 3.2.1): one per connection; every
// setPingIntervall seconds, while the connection is authenticated, it sends a ping IQ to the
// server and tells the PingFailedListeners when no answer comes within Smack's reply timeout (an
// error answer still proves the server is there). It also answers the server's pings. Once the
// connection is down and no listener is left, it stops.
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class PingManager {
    static final String ELEMENT = "ping";
    static final String NAMESPACE = "urn:xmpp:ping";
    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<Connection, PingManager>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PingManager");
            t.setDaemon(true);
            return t;
        }
    });

    private final Connection connection;
    private final Set<PingFailedListener> listeners = new CopyOnWriteArraySet<PingFailedListener>();
    private ScheduledFuture<?> task;

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    private PingManager(final Connection connection) {
        this.connection = connection;
        ProviderManager.getInstance().addIQProvider(ELEMENT, NAMESPACE, Ping.class);
        connection.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                connection.sendPacket(IQ.createResultIQ((IQ) packet));
            }
        }, new PacketFilter() {
            @Override
            public boolean accept(Packet packet) {
                return packet instanceof Ping && ((Ping) packet).getType() == IQ.Type.GET;
            }
        });
    }

    /** Seconds between pings; 0 or less stops pinging. */
    public synchronized void setPingIntervall(int seconds) {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        if (seconds > 0) {
            task = TIMER.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    pingServer();
                }
            }, seconds, seconds, TimeUnit.SECONDS);
        }
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        listeners.add(listener);
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
    }

    private void pingServer() {
        if (!connection.isConnected() && listeners.isEmpty()) {
            setPingIntervall(0);
            return;
        }
        if (!connection.isAuthenticated()) {
            return;
        }
        Ping ping = new Ping();
        ping.setTo(connection.getServiceName());
        Packet reply = null;
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
        try {
            connection.sendPacket(ping);
            reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } catch (RuntimeException e) {
            reply = null;
        } finally {
            collector.cancel();
        }
        if (reply == null) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
        }
    }

    /** The ping IQ, sent as a GET and parsed from the server's pings. */
    public static class Ping extends IQ {
        public Ping() {
            setType(IQ.Type.GET);
        }

        @Override
        public String getChildElementXML() {
            return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
        }
    }
}
