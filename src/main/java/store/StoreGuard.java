/*
 * Writes an event and its metadata rows into the store's database, and runs a task inside one
 * transaction that commits only if the task returns normally. persist inserts the event row first,
 * so its generated id can key each metadata row.
 */
package store;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import runtime.EventInternal;
import runtime.TransportContext;

import transport.sync.SyncGuard;

/**
 * Writes events to the database of a {@link SchemaManager}; runCriticalSection(task) runs a task
 * in one transaction of it.
 */
public final class StoreGuard {
    private final SchemaManager schema;

    public StoreGuard(SchemaManager schema) {
        this.schema = schema;
    }

    public Object runCriticalSection(SyncGuard.GuardedTask task) {
        SQLiteDatabase db = schema.getWritableDatabase();
        // setTransactionSuccessful is reached only when execute returns, so a thrown exception
        // skips it and endTransaction in finally rolls back every write the task made.
        db.beginTransaction();
        try {
            Object result = task.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void persist(TransportContext context, EventInternal event) {
        SQLiteDatabase db = schema.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        values.put("priority", context.priority);
        values.put("timestamp_ms", event.eventMillis);
        values.put("payload", event.payload);
        // insert returns the new row id, or -1 on failure, and that id links each metadata row
        // below.
        long id = db.insert("events", null, values);
        for (Map.Entry<String, String> entry : event.metadata.entrySet()) {
            ContentValues row = new ContentValues();
            row.put("event_id", id);
            row.put("name", entry.getKey());
            row.put("value", entry.getValue());
            db.insert("event_metadata", null, row);
        }
    }
}
