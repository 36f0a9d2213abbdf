package app.io;

import java.io.IOException;
import java.net.Socket;

public final class Closeables {
    private Closeables() {
    }

    /** Closes the socket, ignoring a null socket and a failure to close. */
    public static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
