package app.common2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import h8.a0_2;

import j8.s_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads any JSON value into List, Map, String, Long or Double, Boolean or null.
 */
public class ObjectTypeAdapter extends a0_2<Object> {

    @Override public Object a(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(a(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                Map<String, Object> map = new s_2<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), a(in));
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

    @Override public void b(JsonWriter out, Object value) {

    }
}
