/*
 * Packs one of five deferred jobs over a single target into a Runnable; each constructor fixes
 * kind by the target's type. Kinds 0 to 2 call AFa1aSDK$2.a, select the home screen's first tab,
 * or post an ActionDispatcher. Kind 3 generates and stores a Firebase installation id under a
 * thread lock and a file lock, then queues registration. Kind 4 loops, closing idle pool
 * connections and waiting until the next could expire, and returns only once the pool holds no
 * connections.
 */
package app.task;

import app.connection.PooledConnection;
import app.connection.SocketPool;
import app.core.AppInstance;
import app.installation.InstallationEntry;
import app.installation.InstallationRecord;
import app.installation.InstallationStore;
import app.registration.RegistrationTask;
import ui.callback.ActionDispatcher;
import app.work.DispatchTarget;

import com.appsflyer.internal.AFa1aSDK$2;
import com.google.firebase.installations.CrossProcessLock;
import com.google.firebase.installations.FirebaseInstallations;
import com.soltevik.toolify.ui.home.HomeActivity;

import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.internal.Util;

/**
 * Runs one of several deferred actions on a single target, chosen by {@link #kind}.
 */
public final class MultiTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AFa1aSDK$2.a((AFa1aSDK$2) target);
                break;
            }
            case 1: {
                HomeActivity homeActivity = (HomeActivity) target;
                // Passing true also moves the tab layout's selection indicator.
                homeActivity.tabLayout.selectTab(homeActivity.tabLayout.getTabAt(0), true);
                break;
            }
            case 2: {
                DispatchTarget controller = (DispatchTarget) target;
                // The dispatcher is posted rather than run, so it executes later on the handler's
                // thread.
                controller.handler.post(new ActionDispatcher(controller));
                break;
            }
            case 3: {
                FirebaseInstallations installations = (FirebaseInstallations) target;

                Objects.requireNonNull(installations);
                InstallationEntry persistedInstallationEntry;
                // The static lock lockGenerateFid serialises this block among threads of this
                // process. The file lock below covers other processes.
                synchronized (FirebaseInstallations.lockGenerateFid) {
                    AppInstance firebaseApp = installations.firebaseApp;
                    firebaseApp.ensureActive();
                    // Cross-process lock so only one process generates the id
                    final CrossProcessLock waitForFidGenerationOnProcess = CrossProcessLock.acquire(firebaseApp.context, "generatefid.lock");
                    try {
                        // Reading, generating and writing the entry all happen inside both locks,
                        // so a caller that waited sees whatever entry the previous caller stored.
                        persistedInstallationEntry = installations.persistedInstallation.readEntry();
                        // Only an entry that needsFid gets a new id. It is stored with the new fid
                        // and status UNREGISTERED, and toBuilder carries its other fields over.
                        if (persistedInstallationEntry.needsFid()) {
                            final String fid = installations.createFid(persistedInstallationEntry);
                            final InstallationStore store = installations.persistedInstallation;
                            final InstallationRecord.Builder builder = persistedInstallationEntry.toBuilder();
                            builder.fid = fid;
                            builder.setStatus(InstallationStore.Status.UNREGISTERED);
                            persistedInstallationEntry = builder.build();
                            store.writeEntry(persistedInstallationEntry);
                        }
                    } finally {
                        // The null check allows acquire to return no lock; finally releases the
                        // file lock even when reading or writing throws.
                        if (waitForFidGenerationOnProcess != null) {
                            waitForFidGenerationOnProcess.releaseAndClose();
                        }
                    }
                }
                // Listeners are notified and registration is queued after both locks are released,
                // using the entry as stored or as just rewritten.
                installations.triggerOnStateReached(persistedInstallationEntry);
                installations.networkExecutor.execute(new RegistrationTask(installations, false));
                break;
            }
            case 4: {
                SocketPool pool = (SocketPool) this.target;
                Executor executor = SocketPool.executor;
                Objects.requireNonNull(pool);
                // Evicts idle connections until the pool has nothing left to clean up
                while (true) {
                    long nanos = System.nanoTime();
                    PooledConnection connection = null;
                    PooledConnection evictableConnection = null;
                    // Starts below any real idle time, so the first idle connection becomes the
                    // candidate; afterwards it holds the longest idle time seen.
                    long nanosUntilNextEviction = Long.MIN_VALUE;
                    int idleConnectionCount = 0;
                    int inUseConnectionCount = 0;
                    synchronized (pool) {
                        for (final PooledConnection pooledConnection : pool.connections) {
                            // Connections with live allocations count as in use and are never
                            // chosen for eviction.
                            if (pool.countAllocations(pooledConnection, nanos) > 0L) {
                                ++inUseConnectionCount;
                            } else {
                                ++idleConnectionCount;
                                final long idleNanos = nanos - pooledConnection.idleAtNanos;
                                if (idleNanos <= nanosUntilNextEviction) {
                                    continue;
                                }
                                nanosUntilNextEviction = idleNanos;
                                evictableConnection = pooledConnection;
                            }
                        }
                        // Eviction is skipped only while the longest idle time is under
                        // keepAliveNanos and idle connections are at most maxIdleConnections. For
                        // example, keepAliveNanos of 300 s, a longest idle time of 120 s and 2
                        // idle connections against a maximum of 5 give a wait of 180 s.
                        if (nanosUntilNextEviction < pool.keepAliveNanos && idleConnectionCount <= pool.maxIdleConnections) {
                            if (idleConnectionCount > 0) {
                                nanosUntilNextEviction = pool.keepAliveNanos - nanosUntilNextEviction;
                            } else if (inUseConnectionCount > 0) {
                                // With nothing idle, no connection can expire sooner than one full
                                // keep-alive period.
                                nanosUntilNextEviction = pool.keepAliveNanos;
                            } else {
                                // In an empty pool, cleanupRunning is cleared under the lock, and
                                // -1 tells the loop to return.
                                pool.cleanupRunning = false;
                                nanosUntilNextEviction = -1L;
                            }
                        } else {
                            // When either limit is exceeded, the longest-idle connection is
                            // removed under the lock, and its socket is closed after the lock is
                            // released.
                            pool.connections.remove(evictableConnection);
                            connection = evictableConnection;
                            nanosUntilNextEviction = 0L;
                        }
                    }
                    if (connection != null) {
                        Util.closeQuietly(connection.socket);
                        // After an eviction the scan restarts at once, in case more connections
                        // must go.
                        continue;
                    }
                    if (nanosUntilNextEviction == -1L) {
                        return;
                    }
                    if (nanosUntilNextEviction <= 0L) {
                        continue;
                    }
                    // Object.wait takes millis plus leftover nanos below one million. For example,
                    // 180000500000 ns splits into 180000 ms and 500000 ns.
                    final long millis = nanosUntilNextEviction / 1000000L;
                    nanosUntilNextEviction -= 1000000L * millis;
                    synchronized (pool) {
                        try {
                            final int remainingNanos = (int) nanosUntilNextEviction;
                            // Waiting releases the pool's monitor and can end early on a notify;
                            // an interrupt is swallowed, and the loop simply rescans.
                            pool.wait(millis, remainingNanos);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            }
        }
    }

    public MultiTaskRunnable(final AFa1aSDK$2 target) {
        kind = 0;
        this.target = target;
    }

    public MultiTaskRunnable(HomeActivity target) {
        kind = 1;
        this.target = target;
    }

    /**
     * Kind follows the target type rather than declaration order: FirebaseInstallations gets 3 and
     * DispatchTarget gets 2.
     */
    public MultiTaskRunnable(FirebaseInstallations target) {
        kind = 3;
        this.target = target;
    }

    public MultiTaskRunnable(DispatchTarget target) {
        kind = 2;
        this.target = target;
    }

    public MultiTaskRunnable(SocketPool target) {
        kind = 4;
        this.target = target;
    }
}
