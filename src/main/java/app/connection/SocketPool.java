package app.connection;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Connections kept for reuse. An idle one stays at most keepAliveNanos, and at most
 * maxIdleConnections stay idle; app.task.MultiTaskRunnable kind 4 evicts the rest. Nothing is
 * handed to the executor; kind 4 only reads it.
 */
public final class SocketPool {
    public static final Executor executor = Runnable::run;

    public final int maxIdleConnections;
    public final long keepAliveNanos;
    public final Deque<PooledConnection> connections = new ArrayDeque<>();
    public boolean cleanupRunning;

    public SocketPool(int maxIdleConnections, long keepAlive, TimeUnit unit) {
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveNanos = unit.toNanos(keepAlive);
    }

    /**
     * Counts the streams using the connection. A stream whose holder was collected without
     * releasing it is dropped; a connection left with none by that is due for eviction now.
     */
    public int countAllocations(PooledConnection connection, long now) {
        int before = connection.allocations.size();
        connection.allocations.removeIf(reference -> reference.get() == null);
        if (connection.allocations.isEmpty() && before > 0) {
            connection.idleAtNanos = now - keepAliveNanos;
        }
        return connection.allocations.size();
    }
}
