/*
 * MultiTaskRunnable wraps one of several targets and, when run, does that target's work. For
 * FirebaseInstallations it creates or reuses the stored FID, for SocketPool it runs the
 * idle-connection cleanup loop, and for DispatchTarget it posts the target's task to the target's
 * Handler. Each test builds one target, runs the runnable and checks the state it leaves behind.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.os.Handler;
import android.os.Looper;

import app.connection.PooledConnection;
import app.connection.SocketPool;
import app.core.AppInstance;
import app.installation.InstallationEntry;
import app.installation.InstallationStore;
import app.registration.RegistrationTask;
import app.work.DispatchTarget;

import com.google.firebase.installations.CrossProcessLock;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import runtime.TransportContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiTaskRunnableTest {

    @Test
    public void fidIsGeneratedOnceAndStoredUnregistered() {
        // The network executor only collects tasks, so the registration task that the run queues
        // can be inspected without being executed.
        List<Runnable> network = new ArrayList<>();
        FirebaseInstallations installations = new FirebaseInstallations(new AppInstance(RuntimeEnvironment.getApplication()), network::add);
        List<InstallationEntry> reached = new ArrayList<>();
        installations.listeners.add(reached::add);

        new MultiTaskRunnable(installations).run();
        CrossProcessLock.acquire(installations.firebaseApp.context, "generatefid.lock").releaseAndClose();
        InstallationEntry first = installations.persistedInstallation.readEntry();
        assertNotNull(first.fid);
        assertEquals(InstallationStore.Status.UNREGISTERED, first.status);
        assertEquals(first.fid, reached.get(0).fid);
        assertTrue(network.get(0) instanceof RegistrationTask);

        // A second run finds the stored entry, so the FID stays the same and the listener is told
        // again with that FID.
        new MultiTaskRunnable(installations).run();
        CrossProcessLock.acquire(installations.firebaseApp.context, "generatefid.lock").releaseAndClose();
        assertEquals(first.fid, installations.persistedInstallation.readEntry().fid);
        assertEquals(first.fid, reached.get(1).fid);
    }

    @Test
    public void idleConnectionsPastKeepAliveAreEvicted() throws Exception {
        SocketPool pool = new SocketPool(5, 1, TimeUnit.SECONDS);
        long now = System.nanoTime();
        PooledConnection stale = new PooledConnection(new Socket());
        stale.idleAtNanos = now - TimeUnit.SECONDS.toNanos(2);
        PooledConnection fresh = new PooledConnection(new Socket());
        PooledConnection busy = new PooledConnection(new Socket());
        Object stream = new Object();
        // Both fresh and busy hold a live allocation, so the cleanup treats them as in use; the
        // reachabilityFence at the end keeps stream reachable so these weak references are not
        // cleared early.
        busy.allocations.add(new WeakReference<>(stream));
        fresh.allocations.add(new WeakReference<>(stream));
        pool.connections.addAll(Arrays.asList(stale, fresh, busy));
        // The cleanup loop must clear this flag once it exits, as the last assert checks.
        pool.cleanupRunning = true;

        Thread cleanup = new Thread(new MultiTaskRunnable(pool));
        cleanup.start();
        // stale has been idle for 2 s against a 1 s keep-alive, so the first pass closes its
        // socket; polling that socket shows the pass has run.
        while (!stale.socket.isClosed()) {
            Thread.sleep(5);
        }
        // Pool state is read and changed under the pool's monitor, and notifyAll below wakes a
        // cleanup waiting on that monitor so it re-checks the connections at once.
        synchronized (pool) {
            assertEquals(Arrays.asList(fresh, busy), new ArrayList<>(pool.connections));
            assertFalse(fresh.socket.isClosed());
        }
        // Once the fresh one is idle past keep-alive and the busy one is gone, the cleanup ends.
        synchronized (pool) {
            fresh.allocations.clear();
            fresh.idleAtNanos = System.nanoTime() - TimeUnit.SECONDS.toNanos(2);
            pool.connections.remove(busy);
            pool.notifyAll();
        }
        // With fresh now idle past keep-alive and busy removed, the next pass leaves the pool
        // empty, the loop returns and the thread ends; join waits at most 5 s.
        cleanup.join(5000);
        assertTrue(fresh.socket.isClosed());
        assertFalse(pool.cleanupRunning);
        Reference.reachabilityFence(stream);
    }

    @Test
    public void dispatchRunsTheTaskOnTheTargetsHandler() {
        int[] runs = {0};
        DispatchTarget target = new DispatchTarget(new Handler(Looper.getMainLooper()), () -> runs[0]++);
        target.pending.put(new TransportContext("cct", 0), 1);
        // run only posts the task, so nothing has run until the main looper is idled, and by then
        // the single pending entry has been cleared.
        new MultiTaskRunnable(target).run();
        assertEquals(0, runs[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs[0]);
        assertTrue(target.pending.isEmpty());
    }
}
