/*
 * Converts any JSON to and from plain Java collections and values. read walks the token stream
 * recursively, turning arrays into ArrayList and objects into LinkedTreeMap. write recurses
 * through Map and List and hands every other non-null value to a new Gson. GsonHolder registers it
 * for Map and List types.
 */
package app.common;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads any JSON value into List, Map, String, Long or Double, Boolean or null.
 */
public class ObjectTypeAdapter extends TypeAdapter<Object> {

    @Override public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    // Nested arrays and objects are handled by one recursive call per element.
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                // LinkedTreeMap keeps keys in document order, and a repeated key keeps its later
                // value.
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // Whole numbers become Long, so 3.0 gives 3L while 2.5 stays Double. Integers
                // above 2^53 have already lost precision as a double.
                double number = in.nextDouble();
                if (number <= Long.MAX_VALUE) {
                    long longVal = (long) number;
                    // A whole number passes the equality check, so -7 gives -7L. A fraction fails
                    // it, so 2.5 falls through and is returned as a Double.
                    if (number == longVal) {
                        return longVal;
                    }
                }

                return number;

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT cannot start a value here.
            default:
                throw new IllegalStateException();
        }
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as the name "null".
                out.name(String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            out.endObject();
        } else if (value instanceof List) {
            out.beginArray();
            for (Object item : (List<?>) value) {
                write(out, item);
            }
            out.endArray();
        } else if (value == null) {
            out.nullValue();
        } else {
            // This Gson is built fresh for each value, without the adapters from GsonHolder. For
            // example, 3L is written as 3 and "a" as "a".
            new Gson().toJson(value, value.getClass(), out);
        }
    }
}
