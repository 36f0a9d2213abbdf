package app.common2;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GsonHolderTest {

    static class Holder {
        Map<String, ?> extras;
        List<?> tags;
    }

    @Test
    public void mapAndListFieldsSurviveARoundTrip() {
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("count", 3L);
        extras.put("nested", Arrays.asList("a", true));
        Holder holder = new Holder();
        holder.extras = extras;
        holder.tags = Arrays.asList(1.5, "x");

        Gson gson = GsonHolder.createGson();
        Holder back = gson.fromJson(gson.toJson(holder), Holder.class);

        assertEquals(extras, back.extras);
        assertEquals(holder.tags, back.tags);
    }
}
