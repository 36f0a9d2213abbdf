package app.common2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import fa.e0_2;

import h8.a0_2;

import java.io.IOException;

/**
 * 解析空值
 */
public final class StringTypeAdapter extends a0_2 {
    /**
     * A JSON null is read as "", so parsed String fields are never null. Writing keeps null as
     * JSON null, so a round trip turns null into "".
     */
    public Object a(JsonReader jsonReader) throws IOException {
        e0_2.i(jsonReader, "jsonReader");
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return "";
        }
        // JsonReader also returns a number token as its text here.
        String nextString = jsonReader.nextString();
        return nextString;

    }

    public void b(JsonWriter jsonWriter, Object obj) throws IOException {
        String str = (String) obj;
        e0_2.i(jsonWriter, "jsonWriter");
        if (str == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(str);
        }
    }
}
