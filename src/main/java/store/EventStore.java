package store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import runtime.TransportContext;

import transport.Encoding;

/**
 * Events waiting for upload, kept in the database of a {@link SchemaManager}.
 */
public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final SchemaManager schema;

    public EventStore(SchemaManager schema) {
        this.schema = schema;
    }

    /** The contexts that have events waiting. */
    public List<TransportContext> loadAll() {
        List<TransportContext> contexts = new ArrayList<>();
        try (Cursor cursor = schema.getReadableDatabase().rawQuery(
                "SELECT DISTINCT backend_name, priority FROM events", null)) {
            while (cursor.moveToNext()) {
                contexts.add(new TransportContext(cursor.getString(0), cursor.getInt(1)));
            }
        }
        return contexts;
    }

    /** A step over the rows of a query cursor. */
    public interface Loader {
        Object apply(Object input);
    }

    /** A step run while the store is held. */
    public interface Provider {
        Object provide();
    }

    /** One metadata row (name, value) of an event. */
    public static final class TableRow {
        public final String name;
        public final String value;

        /** The third argument is the unused marker of the callers' constructor; always null. */
        public TableRow(String name, String value, Void unused) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TableRow && name.equals(((TableRow) o).name)
                    && value.equals(((TableRow) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }
}
