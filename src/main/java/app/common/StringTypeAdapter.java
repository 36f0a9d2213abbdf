/*
 * Gson adapter for strings that reads a JSON null as an empty string, while writing keeps a null
 * value as JSON null. A null that is read and then written back therefore comes out as an empty
 * quoted string.
 */
package app.common;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.TypeAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * 解析空值
 */
public final class StringTypeAdapter extends TypeAdapter {
    public Object read(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "jsonReader");
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return "";
        }
        // nextString also accepts a number and returns its text, so 7 reads as "7".
        return jsonReader.nextString();

    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        String value = (String) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "jsonWriter");
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(value);
        }
    }
}
