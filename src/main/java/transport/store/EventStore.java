package transport.store;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import store.SchemaManager;

import transport.metrics.DroppedEvent;

/**
 * The uploader's store: the events waiting in the database of a {@link SchemaManager}, and the
 * counts of events dropped per log source and reason.
 */
public final class EventStore {
    public final EventQueue eventQueue;
    public final HealthMetrics healthMetrics = new HealthMetrics();

    public EventStore(SchemaManager schema) {
        eventQueue = new EventQueue(schema);
    }

    public static final class EventQueue {
        private final SchemaManager schema;

        EventQueue(SchemaManager schema) {
            this.schema = schema;
        }

        /** The events with these ids were sent: their rows and metadata rows are deleted. */
        public void process(Iterable<?> sentIds) {
            List<String> ids = new ArrayList<>();
            for (Object id : sentIds) {
                ids.add(String.valueOf(id));
            }
            String in = " IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")";
            String[] args = ids.toArray(new String[0]);
            SQLiteDatabase db = schema.getWritableDatabase();
            db.delete("event_metadata", "event_id" + in, args);
            db.delete("events", "_id" + in, args);
        }
    }

    public static final class HealthMetrics {
        public final Map<String, Map<DroppedEvent.DropReason, Long>> dropped = new HashMap<>();

        public synchronized void recordDropped(int count, DroppedEvent.DropReason reason, String logSource) {
            dropped.computeIfAbsent(logSource, k -> new EnumMap<>(DroppedEvent.DropReason.class))
                    .merge(reason, (long) count, Long::sum);
        }
    }
}
