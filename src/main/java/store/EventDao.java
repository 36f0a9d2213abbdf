package store;

import android.database.sqlite.SQLiteDatabase;

/**
 * Removes the events older than the maximum age, with their metadata.
 */
public final class EventDao {
    private final SchemaManager schema;
    private final long maxAgeMillis;

    public EventDao(SchemaManager schema, long maxAgeMillis) {
        this.schema = schema;
        this.maxAgeMillis = maxAgeMillis;
    }

    /** Returns the number of events removed. */
    public Object execute() {
        String[] cutoff = {String.valueOf(System.currentTimeMillis() - maxAgeMillis)};
        SQLiteDatabase db = schema.getWritableDatabase();
        db.delete("event_metadata", "event_id IN (SELECT _id FROM events WHERE timestamp_ms < ?)", cutoff);
        return db.delete("events", "timestamp_ms < ?", cutoff);
    }
}
