/*
 * Keeps one websocket session to the UMS service through a UmsAdapter and turns its callbacks into
 * client events. connect hands the adapter a fresh callback object. Once the connection opens, it
 * is stored and a Connect message is sent at once, built from the credentials and session id set
 * beforehand. Pings get a pong, rejects close the session and reach every UmsClientListener, and a
 * cluster reject records a new host so the following disconnect reconnects there. Module updates
 * go to the listeners subscribed to each module type. The connection, the switch host and the
 * module-listener map are changed only under the instance lock.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.content.ContentDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Function;
import quince.Optional;
import quince.Predicate;
import quince.UnmodifiableMap;
import quince.UnmodifiableSet;
import quince.Verify;
import quince.VerifyException;

public class UmsClient {
    private static final Logger logger = LoggerFactory.getLogger(UmsClient.class);

    private final UmsAdapter umsAdapter;
    private final UmsHostBuilder umsHostBuilder;
    private final UmsConfig config;
    private final ContentDescriptor contentDescriptor;
    /**
     * Per-type listener lists in subscription order; a listener subscribed twice is called twice.
     * Read and written only in synchronized methods.
     */
    private final Map<ModuleInfoType<?>, List<ModuleInfoListener<?>>> moduleInfoListeners = new HashMap<>();
    /**
     * Concurrent set so the callbacks can iterate it without the lock while listeners are added or
     * removed; adding the same listener twice keeps one entry.
     */
    protected final Set<UmsClientListener> listenerSet = Collections.newSetFromMap(new ConcurrentHashMap<UmsClientListener, Boolean>());

    @Nullable
    private UmsConnection umsConnection;
    @Nullable
    private String password;
    @Deprecated
    @Nullable
    private String hash;
    @Nullable
    private String viewerAuthToken;
    /**
     * Set by a cluster reject and cleared by connect; while it is non-null, the next
     * onDisconnected reconnects to this host instead of notifying listeners.
     */
    @Nullable
    private String switchUmsHost;
    @Nullable
    private String sessionId;

    /**
     * True only between reconnect and the next disconnect; it is sent inside the Connect message
     * and passed to onConnected.
     */
    private boolean isReconnect;

    public UmsClient(UmsHostBuilder umsHostBuilder, UmsConfig config, ContentDescriptor contentDescriptor, String umsUrl, UmsClientListener listener) {
        // The delegated constructor then sets the adapter's URL from umsHostBuilder as well.
        this(new UmsOkHTTPAdapter(umsUrl), umsHostBuilder, config, contentDescriptor, listener);
    }

    public UmsClient(UmsAdapter umsAdapter, UmsHostBuilder umsHostBuilder, UmsConfig config, ContentDescriptor contentDescriptor, UmsClientListener listener) {
        logger.debug("Initializing: {}, {}, {}", umsAdapter, config, contentDescriptor);
        this.umsAdapter = umsAdapter;
        this.umsHostBuilder = umsHostBuilder;
        this.config = config;
        this.contentDescriptor = contentDescriptor;
        this.listenerSet.add(listener);
        umsAdapter.setUmsUrlForHost(umsHostBuilder.buildUmsHost());
    }

    public void setPassword(@Nullable String password) {
        this.password = password;
    }

    @Deprecated
    public void setHash(@Nullable String hash) {
        this.hash = hash;
    }

    public void setViewerAuthToken(@Nullable String viewerAuthToken) {
        this.viewerAuthToken = viewerAuthToken;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public synchronized void connect() {
        this.switchUmsHost = null;
        // A new listener per attempt restarts its disconnected flag, so each attempt can report
        // one disconnect or error.
        this.umsAdapter.connect(new UmsAdapterListener());
    }

    private OutboundUmsMessage.Connect connectMessage() {
        // Reads the setters' values at send time, so they take effect on the next connection
        // opened, not the current one.
        return new OutboundUmsMessage.Connect(this.contentDescriptor, this.config, this.sessionId, null, this.password, this.hash, this.viewerAuthToken, isReconnect);
    }

    /**
     * Safe to call with no connection; it also clears isReconnect, which is why reconnect sets
     * that flag only afterwards.
     */
    public synchronized void disconnect() {
        this.isReconnect = false;
        if (null != umsConnection) {
            umsConnection.disconnect();
            umsConnection = null;
        }
    }

    public void reconnect() {
        disconnect();
        // Must follow disconnect, which resets the flag, and precede connect so the Connect
        // message carries true.
        isReconnect = true;
        connect();
    }

    public void destroy() {
        disconnect();
    }

    public synchronized <T extends InboundUmsMessage.ModuleInfo> void subscribe(ModuleInfoType<T> type, ModuleInfoListener<T> listener) {
        if (moduleInfoListeners.containsKey(type)) {
            moduleInfoListeners.get(type).add(listener);
        } else {
            List<ModuleInfoListener<?>> mlist = new LinkedList<>();
            mlist.add(listener);
            moduleInfoListeners.put(type, mlist);
        }
    }

    synchronized boolean sendOutboundUmsMessage(OutboundUmsMessage message) {
        try {
            // verifyNotNull throws VerifyException when no connection is held; that becomes false
            // so callers can detect the drop.
            Verify.verifyNotNull(this.umsConnection).send(message);
            return true;
        } catch (VerifyException e) {
            return false;
        }
    }

    void addListener(UmsClientListener listener) {
        this.listenerSet.add(listener);
    }

    void removeListener(UmsClientListener listener) {
        this.listenerSet.remove(listener);
    }

    private synchronized void handlePing(InboundUmsMessage.Ping ping) {
        // Throws VerifyException if a ping arrives after the connection was cleared.
        Verify.verifyNotNull(this.umsConnection).send(new OutboundUmsMessage.Pong(ping.timestamp));
    }

    private synchronized void handleReject(InboundUmsMessage.Reject reject) {
        logger.debug("Received reject: {}", reject);
        // Disconnects before notifying, so listeners see the session already closed; they run
        // while this client's lock is held.
        this.disconnect();
        for (UmsClientListener listener : listenerSet) {
            listener.onReject(reject);
        }
    }

    private void handleInternalReject(InboundUmsMessage.InternalReject reject) {
        if (reject instanceof InboundUmsMessage.ClusterReject) {
            final InboundUmsMessage.ClusterReject clusterReject = (InboundUmsMessage.ClusterReject) reject;
            this.switchUms(clusterReject.name, clusterReject.host);
        } else {
            // Only cluster rejects are handled; any other internal reject throws out of onMessage.
            throw new UnsupportedOperationException(String.format(Locale.US, "Unexpected InternalReject: %s", reject));
        }
    }

    private synchronized void switchUms(String name, String switchUmsHost) {
        logger.info("Switching UMS to {}: {}", name, switchUmsHost);
        // The host must be stored before disconnect so that the adapter's later onDisconnected
        // callback finds it and reconnects there.
        this.switchUmsHost = switchUmsHost;
        this.disconnect();
    }

    interface RejectResolver<T extends InboundUmsMessage.Reject> {
        /**
         * Returns true when the reject was dealt with and the session may go on.
         */
        boolean tryResolve(T reject);
    }

    private void handleModuleInfoUpdates(InboundUmsMessage.ModuleInfoUpdate moduleInfoUpdate) {
        // Collects the rejects carried by reject modules through toReject, then keeps only those
        // no resolver settles.
        Collection<InboundUmsMessage.Reject> modules = UnmodifiableMap.collectByValue(moduleInfoUpdate.moduleInfo, toReject).values();
        modules = Collections.unmodifiableCollection(modules);
        modules = filterNotResolvedRejects(modules);
        if (!modules.isEmpty()) {
            // Used only for the log line: when any reject remains, all regular modules and the
            // disabled list in this update are skipped.
            Set<ModuleInfoType<?>> ignoredTypes = filterNotRejects(moduleInfoUpdate.moduleInfo).keySet();
            logger.debug("Received reject modules. Ignoring regular modules: {}", ignoredTypes);
            Iterator<InboundUmsMessage.Reject> rejects = modules.iterator();
            // Only the first remaining reject in iteration order is acted on; the rest are logged
            // and dropped.
            InboundUmsMessage.Reject reject = rejects.next();
            if (rejects.hasNext()) {
                logger.warn("Received several reject modules. Ignoring the following: {}", UnmodifiableSet.copyOf(rejects));
            }
            handleReject(reject);
        } else {
            // Disabled modules are reported before updated ones, so a listener sees a disable
            // before any update in the same message.
            for (ModuleInfoType<?> type : moduleInfoUpdate.disabled) {
                moduleDisabled(type);
            }
            for (Map.Entry<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> entries : moduleInfoUpdate.moduleInfo.entrySet()) {
                moduleUpdated(entries.getKey(), entries.getValue());
            }
        }
    }

    private final Predicate<InboundUmsMessage.ModuleInfo> isRejectModule = new Predicate<InboundUmsMessage.ModuleInfo>() {
        @Override
        public boolean apply(@Nullable InboundUmsMessage.ModuleInfo moduleInfo) {
            return moduleInfo instanceof InboundUmsMessage.RejectModule;
        }
    };

    private final Function<InboundUmsMessage.ModuleInfo, Optional<InboundUmsMessage.Reject>> toReject = new Function<InboundUmsMessage.ModuleInfo, Optional<InboundUmsMessage.Reject>>() {
        @Override
        public Optional<InboundUmsMessage.Reject> apply(@Nullable InboundUmsMessage.ModuleInfo moduleInfo) {
            if (moduleInfo instanceof InboundUmsMessage.RejectModule) {
                return Optional.of(((InboundUmsMessage.RejectModule) moduleInfo).getReject());
            } else {
                return Optional.absent();
            }
        }
    };

    /**
     * Keyed by the reject's exact runtime class, so a subclass needs its own entry to be found.
     */
    private final Map<Class<? extends InboundUmsMessage.Reject>, RejectResolver<?>> rejectResolvers = UnmodifiableMap.<Class<? extends InboundUmsMessage.Reject>, RejectResolver<?>>builder().build();
    private final Predicate<InboundUmsMessage.Reject> resolvedReject = new Predicate<InboundUmsMessage.Reject>() {
        @Override
        public boolean apply(@Nullable InboundUmsMessage.Reject reject) {
            // A null reject is rejected outright; a reject with no registered resolver counts as
            // unresolved and is logged.
            if (null == reject)
                throw new IllegalArgumentException();
            @SuppressWarnings("unchecked")
            final RejectResolver<InboundUmsMessage.Reject> resolver = (RejectResolver<InboundUmsMessage.Reject>) rejectResolvers.get(reject.getClass());
            if (null == resolver) {
                logger.warn("Could not find resolver for {}", reject);
                return false;
            }
            return resolver.tryResolve(reject);
        }
    };

    private synchronized <T extends InboundUmsMessage.ModuleInfo> void moduleUpdated(ModuleInfoType<?> type, T moduleInfo) {
        logger.debug("Updating module: {}: {}", type, moduleInfo);
        if (moduleInfoListeners.containsKey(type)) {
            for (ModuleInfoListener<?> listener : moduleInfoListeners.get(type)) {
                @SuppressWarnings("unchecked")
                final ModuleInfoListener<T> castListener = (ModuleInfoListener<T>) listener;
                castListener.onModuleInfo(moduleInfo);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    private synchronized <T extends InboundUmsMessage.ModuleInfo> void moduleDisabled(ModuleInfoType<T> type) {
        logger.debug("Disabling module: {}", type);
        if (moduleInfoListeners.containsKey(type)) {
            for (ModuleInfoListener<?> listener : moduleInfoListeners.get(type)) {
                listener.onModuleDisabled();
            }
        }
    }

    /**
     * Keeps every reject whose resolver is missing or returns false, in input order.
     */
    private Collection<InboundUmsMessage.Reject> filterNotResolvedRejects(Collection<InboundUmsMessage.Reject> input) {
        final Collection<InboundUmsMessage.Reject> output = new LinkedList<>();
        for (InboundUmsMessage.Reject reject : input) {
            if (!resolvedReject.apply(reject)) {
                output.add(reject);
            }
        }
        return Collections.unmodifiableCollection(output);
    }

    private Map<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> filterNotRejects(Map<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> input) {
        final Map<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> output = new HashMap<>();
        for (Map.Entry<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> entry : input.entrySet()) {
            if (!isRejectModule.apply(entry.getValue())) {
                output.put(entry.getKey(), entry.getValue());
            }
        }
        return Collections.unmodifiableMap(output);
    }

    private final class UmsAdapterListener implements UmsAdapter.AdapterListener {
        /**
         * Set once a reject arrives, the disconnect is reported or a connection error is reported;
         * afterwards further onDisconnected and onConnectionError calls from this attempt no
         * longer notify listeners.
         */
        private boolean disconnected;

        @Override
        public void onConnectionOpened(UmsConnection connection) {
            logger.debug("onConnectionOpened");
            // Storing the connection and sending Connect under the client lock keeps other
            // synchronized methods from using the connection before Connect has gone out.
            synchronized (UmsClient.this) {
                UmsClient.this.umsConnection = connection;
                Verify.verifyNotNull(UmsClient.this.umsConnection).send(connectMessage());
            }
        }

        @Override
        public void onConnected() {
            logger.debug("onConnected");
            for (UmsClientListener listener : listenerSet) {
                // Reads isReconnect without the lock, so it reflects whatever reconnect or
                // disconnect last wrote.
                listener.onConnected(isReconnect);
            }
        }

        @Override
        public void onDisconnected() {
            logger.debug("onDisconnected");
            synchronized (UmsClient.this) {
                if (null != UmsClient.this.switchUmsHost) {
                    // Switch path: listeners are not told of this disconnect; connect clears
                    // switchUmsHost, so the switch happens once.
                    UmsClient.this.umsAdapter.setUmsUrlForHost(UmsClient.this.switchUmsHost);
                    connect();
                } else {
                    if (!disconnected) {
                        disconnected = true;
                        for (UmsClientListener listener : listenerSet) {
                            listener.onDisconnected();
                        }
                    }
                }
            }
        }

        @Override
        public void onMessage(InboundUmsMessage message) {

            if (message instanceof InboundUmsMessage.Ping) {
                handlePing((InboundUmsMessage.Ping) message);

            } else if (message instanceof InboundUmsMessage.RejectBase) {
                // Marked before handling so the disconnect this reject causes is not also reported
                // as onDisconnected or onConnectionError.
                disconnected = true;
                if (message instanceof InboundUmsMessage.Reject) {
                    handleReject((InboundUmsMessage.Reject) message);
                } else if (message instanceof InboundUmsMessage.InternalReject) {
                    handleInternalReject((InboundUmsMessage.InternalReject) message);
                }

            } else if (message instanceof InboundUmsMessage.ModuleInfoUpdate) {
                // Message types other than ping, reject and module update are ignored.
                handleModuleInfoUpdates((InboundUmsMessage.ModuleInfoUpdate) message);
            }
        }

        @Override
        public void onConnectionError() {
            logger.debug("onConnectionError");
            if (!disconnected) {
                disconnected = true;
                // This is an error in connection attempts. The connect was attempted and failed.
                for (UmsClientListener listener : listenerSet) {
                    listener.onConnectionError();
                }
                UmsClient.this.disconnect();
                // Don't reuse the cached UMS URL; build the host again.
                UmsClient.this.umsAdapter.setUmsUrlForHost(UmsClient.this.umsHostBuilder.buildUmsHost());
            } else {
                logger.debug("onConnectionError ignored");
            }
        }

        @Override
        public void onMessageParseError(String rawMessage, Exception e) {
            // Parse failures are only logged; the connection stays open.
            logger.error("Could not decode message: {}", rawMessage, e);
        }
    }

    public interface UmsClientListener {
        /**
         * isReconnection is true when the session was opened through reconnect.
         */
        public void onConnected(boolean isReconnection);

        public void onDisconnected();

        public void onReject(InboundUmsMessage.Reject reject);

        public void onConnectionError();
    }
}
