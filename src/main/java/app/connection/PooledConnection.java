package app.connection;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * A connection of a {@link SocketPool}: its socket, the streams using it, and since when it is
 * idle.
 */
public final class PooledConnection {
    public final Socket socket;
    /** One weak reference per stream using the connection, to the holder that must release it. */
    public final List<Reference<Object>> allocations = new ArrayList<>();
    public long idleAtNanos = System.nanoTime();

    public PooledConnection(Socket socket) {
        this.socket = socket;
    }
}
