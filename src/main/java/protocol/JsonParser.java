package protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class JsonParser {
    private JsonParser() {
    }

    /**
     * Reads the backend's JSON answer. nextRequestWaitMillis may be a number or, as int64 values
     * are written in JSON, a string; an answer without it is an error.
     */
    public static JsonResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if (!json.nextName().equals("nextRequestWaitMillis")) {
                    json.skipValue();
                } else if (json.peek() == JsonToken.STRING) {
                    return new JsonResponse(Long.parseLong(json.nextString()));
                } else {
                    return new JsonResponse(json.nextLong());
                }
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            json.close();
        }
    }
}
