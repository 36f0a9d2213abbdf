/*
 * Robolectric tests that run one ActionRunnable through a DefaultScheduler, then check what it
 * logged, what it stored in an in-memory event database and what it queued in a work scheduler.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import backend.TransportBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportScheduleCallback;

import scheduling.DefaultScheduler;
import scheduling.WorkScheduler;

import store.EventStore;
import store.SchemaManager;
import store.StoreGuard;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActionRunnableTest {
    /**
     * A null name makes SQLiteOpenHelper open an in-memory database, and JUnit builds a new
     * instance for each test, so every test starts with empty tables.
     */
    private final SchemaManager db = new SchemaManager(RuntimeEnvironment.getApplication(), null);
    private final WorkScheduler work = new WorkScheduler(new Handler(Looper.getMainLooper()), () -> { });
    private final EventInternal event = new EventInternal(5L, new byte[]{1}, Collections.emptyMap());

    /**
     * The backend lookup maps only "cct" to the given backend and returns null for any other name,
     * so the context's backend name decides whether a backend is found.
     */
    private void schedule(TransportBackend cct, String backendName) {
        DefaultScheduler scheduler = new DefaultScheduler(name -> "cct".equals(name) ? cct : null, work, new StoreGuard(db));
        new ActionRunnable(scheduler, new TransportContext(backendName, 0), new TransportScheduleCallback() { }, event).run();
    }

    @Test
    public void unknownBackendOrFailureSchedulesNothing() {
        List<String> warnings = new ArrayList<>();
        // Captures the scheduler logger's messages so both warnings can be compared in order. The
        // handler is removed in finally, so later tests don't inherit it.
        java.util.logging.Handler handler = new java.util.logging.Handler() {
            @Override public void publish(LogRecord record) { warnings.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        DefaultScheduler.LOGGER.addHandler(handler);
        try {
            schedule(e -> e, "other");
            // A registered backend that throws while handling the event; the expected warning ends
            // with the exception's message "boom".
            schedule(e -> { throw new IllegalStateException("boom"); }, "cct");
        } finally {
            DefaultScheduler.LOGGER.removeHandler(handler);
        }
        assertEquals(List.of("Transport backend 'other' is not registered", "Error scheduling event boom"), warnings);
        // Neither the unknown name nor the failure leaves an event row or a pending work entry.
        assertTrue(new EventStore(db).loadAll().isEmpty());
        assertTrue(work.pending.isEmpty());
    }

    @Test
    public void registeredBackendDecoratesStoresAndSchedules() {
        TransportContext context = new TransportContext("cct", 0);
        // The backend returns a copy of the event with one metadata entry, which must be stored as
        // a metadata row keyed to the event's row.
        schedule(e -> new EventInternal(e.eventMillis, e.payload, Collections.singletonMap("sdk", "35")), "cct");
        assertEquals(List.of(context), new EventStore(db).loadAll());
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT name, value FROM event_metadata", null)) {
            assertTrue(c.moveToNext());
            assertEquals("sdk=35", c.getString(0) + "=" + c.getString(1));
        }
        // After the single event, the context maps to a pending count of 1.
        assertEquals(Integer.valueOf(1), work.pending.get(context));
    }
}
