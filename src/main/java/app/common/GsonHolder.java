/*
 * Builds the Gson that Preferences uses to turn non-primitive values into JSON and back. With it,
 * a JSON null read into a String field becomes "", and untyped maps and lists are handled by
 * ObjectTypeAdapter.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class GsonHolder {

    /**
     * Builds a new Gson on every call, with String and Map/List adapters registered.
     */
    public static final Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringTypeAdapter());
        builder.registerTypeAdapter(new TypeToken<Map<String, ? extends Object>>() {
        }.getType(), new ObjectTypeAdapter());
        builder.registerTypeAdapter(new TypeToken<List<? extends Object>>() {
        }.getType(), new ObjectTypeAdapter());
        return builder.create();
    }

}
