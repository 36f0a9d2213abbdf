/*
 * Tests ActionDispatcher wrapping different kinds of work, with the behaviour chosen by its
 * constructor argument: apply for function-like work, provide for supplier-like work. One group
 * sends CctBackend requests to a local HttpServer and checks how answers, redirects, refused
 * connections and unencodable payloads map to response codes. Another groups metadata cursor rows
 * by event id. The last runs a single database through opening, age-based cleanup, counting,
 * upload scheduling on the main looper and deletion, and each step depends on the rows the
 * previous one left.
 */
package ui.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;

import app.home.listener.PurchaseActionListener;

import backend.CctBackend;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import protocol.EventBatch;

import runtime.EventInternal;
import runtime.TransportContext;

import scheduling.EventUploader;
import scheduling.WorkScheduler;

import store.EventDao;
import store.EventStore;
import store.EventTable;
import store.SchemaManager;
import store.StoreGuard;

import transport.metrics.DroppedEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionDispatcherTest {

    /**
     * Wraps a single log request in a batch with API key "key" and casts apply's result back to
     * the backend response.
     */
    private static CctBackend.BackendResponse send(URL url, Object logRequest) {
        CctBackend backend = new CctBackend(5000);
        return (CctBackend.BackendResponse) new ActionDispatcher(backend).apply(new CctBackend.BackendRequest(
                url, new EventBatch(Collections.singletonList(logRequest)), "key"));
    }

    @Test
    public void uploadMapsTheServerAnswer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] received = new String[2];
        server.createContext("/ok", exchange -> {
            // The handler gunzips the body, so the upload is expected gzip-compressed; it keeps
            // the body and API key header for the assertions.
            received[0] = read(new GZIPInputStream(exchange.getRequestBody()));
            received[1] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (OutputStream gzip = new GZIPOutputStream(body)) {
                // nextRequestWaitMillis arrives as a JSON string, yet the test expects the long
                // 1500, so the client must parse it.
                gzip.write("{\"nextRequestWaitMillis\":\"1500\"}".getBytes(StandardCharsets.UTF_8));
            }
            // The reply is gzipped and flagged by Content-Encoding, so the client has to inflate
            // it before reading the JSON.
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/ok");
            // A 302 with no body (length -1); the client is expected to return it with redirectUrl
            // set instead of following it.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            CctBackend.BackendResponse ok = send(new URL(base + "/ok"), Collections.singletonMap("logSource", 7));
            assertEquals(200, ok.code);
            assertEquals(1500L, ok.nextRequestMillis);
            // The single request is expected serialised unchanged inside a logRequest array.
            assertEquals("{\"logRequest\":[{\"logSource\":7}]}", received[0]);
            assertEquals("key", received[1]);

            CctBackend.BackendResponse moved = send(new URL(base + "/moved"), "x");
            assertEquals(302, moved.code);
            assertEquals(new URL("http://127.0.0.1/ok"), moved.redirectUrl);
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void refusedConnectionIs500AndEncodingFailureIs400() throws Exception {
        int port;
        // Binding then closing a socket on port 0 yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CctBackend.BackendResponse refused = send(new URL("http://127.0.0.1:" + port + "/"), "x");
        // A refused connection is expected as code 500 with no redirect, not as a thrown
        // exception.
        assertEquals(500, refused.code);
        assertNull(refused.redirectUrl);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Although the server would answer 200, a request carrying a plain Object is expected
            // to give 400, the encoding failure the test is named for.
            assertEquals(400, send(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"), new Object()).code);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void metadataRowsAreGroupedByBatchId() {
        // The rows for event 1 are not adjacent, so the grouping must collect by id rather than by
        // consecutive runs.
        MatrixCursor cursor = new MatrixCursor(new String[]{"event_id", "name", "value"});
        cursor.addRow(new Object[]{1L, "a", "1"});
        cursor.addRow(new Object[]{2L, "b", "2"});
        cursor.addRow(new Object[]{1L, "c", "3"});
        Map<Long, Object> groups = new HashMap<>();

        // apply fills the caller's map and returns null, so the result is read from the map.
        assertNull(new ActionDispatcher(groups).apply(cursor));

        assertEquals(2, groups.size());
        assertEquals(new HashSet<>(Arrays.asList(new EventStore.TableRow("a", "1", null),
                new EventStore.TableRow("c", "3", null))), groups.get(1L));
        assertEquals(Collections.singleton(new EventStore.TableRow("b", "2", null)), groups.get(2L));
    }

    @Test
    public void storedEventsAgeOutAreCountedScheduledOnceAndDeletedWhenSent() {
        SchemaManager db = new SchemaManager(RuntimeEnvironment.getApplication(), null);
        // provide on the schema helper opens the database; providing from that database returns
        // null but leaves a transaction open, which the test ends before the store is used.
        SQLiteDatabase open = (SQLiteDatabase) new ActionDispatcher(db).provide();
        assertNull(new ActionDispatcher(open).provide());
        assertTrue(open.inTransaction());
        open.endTransaction();
        StoreGuard guard = new StoreGuard(db);
        TransportContext high = new TransportContext("cct", 1);
        TransportContext low = new TransportContext("cct", 2);
        long now = System.currentTimeMillis();
        // Stamped 10 seconds in the past, this is the only event older than the 5,000 window used
        // below.
        guard.persist(high, new EventInternal(now - 10_000, new byte[]{1}, Collections.singletonMap("k", "old")));
        guard.persist(high, new EventInternal(now, new byte[]{2}, Collections.singletonMap("k", "new")));
        guard.persist(low, new EventInternal(now, new byte[]{3}, Collections.emptyMap()));

        // Exactly the one old event is expected to be removed.
        assertEquals(1, new ActionDispatcher(new EventDao(db, 5_000)).provide());
        assertEquals(2L, new ActionDispatcher(new EventTable(db)).provide());
        // Only the new event's metadata row survives, so cleanup removed the old event's metadata
        // with it.
        assertEquals(1L, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "event_metadata"));

        int[] runs = {0};
        // runs counts how often the scheduled job fires on the main looper.
        WorkScheduler work = new WorkScheduler(new Handler(Looper.getMainLooper()), () -> runs[0]++);
        ActionDispatcher uploader = new ActionDispatcher(new EventUploader(new EventStore(db), work));
        uploader.provide();
        // Each context is expected to wait with attempt number 1.
        assertEquals(Map.of(high, 1, low, 1), work.pending);
        // A further attempt 1 of a waiting context keeps the first wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        uploader.provide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One run for both contexts and both provide calls shows a single scheduled job, and
        // pending is expected empty once it has fired.
        assertEquals(1, runs[0]);
        assertTrue(work.pending.isEmpty());

        transport.store.EventStore sent = new transport.store.EventStore(db);
        // Deleting id 2, the remaining high-priority event, leaves only the low context with
        // events, and its event had no metadata, so that table is empty.
        new PurchaseActionListener(sent, Collections.singletonList(2L)).execute();
        assertEquals(List.of(low), new EventStore(db).loadAll());
        assertEquals(0L, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "event_metadata"));
        // Given a map instead of ids, the listener is expected to record 3 drops for source "src"
        // under INVALID_PAYLOD.
        new PurchaseActionListener(sent, Collections.singletonMap("src", 3)).execute();
        assertEquals(Long.valueOf(3), sent.healthMetrics.dropped.get("src").get(DroppedEvent.DropReason.INVALID_PAYLOD));
    }

    /**
     * Reads to end of stream and decodes as UTF-8; read with a non-empty buffer blocks until it
     * returns at least one byte or -1.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
