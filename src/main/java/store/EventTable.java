package store;

import android.database.DatabaseUtils;

/**
 * The events table's size.
 */
public final class EventTable {
    private final SchemaManager schema;

    public EventTable(SchemaManager schema) {
        this.schema = schema;
    }

    /** Returns the number of events waiting. */
    public Object execute() {
        return DatabaseUtils.queryNumEntries(schema.getReadableDatabase(), "events");
    }
}
