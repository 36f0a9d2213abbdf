package transport.store;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import transport.metrics.DroppedEvent;

/**
 * The uploader's store: the events waiting in the queue, and the counts of events dropped per
 * log source and reason.
 */
public final class EventStore {
    public final EventQueue eventQueue = new EventQueue();
    public final HealthMetrics healthMetrics = new HealthMetrics();

    public static final class EventQueue {
        public final Set<Object> waiting = ConcurrentHashMap.newKeySet();

        /** The events were sent: they leave the queue. */
        public void process(Iterable<?> sent) {
            for (Object event : sent) {
                waiting.remove(event);
            }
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
