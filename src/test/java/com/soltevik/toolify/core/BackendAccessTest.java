/*
 * Preferences.putPref and getPref must round-trip an object whose fields are a wildcard-typed Map
 * and List, including nested values.
 */
package com.soltevik.toolify.core;

import static org.junit.Assert.assertEquals;

import com.soltevik.toolify.BackendRule;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.Preferences;

@RunWith(RobolectricTestRunner.class)
public class BackendAccessTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static class Holder {
        Map<String, ?> extras;
        List<?> tags;
    }

    @Test
    public void objectsWithMapAndListFieldsRoundTripThroughPreferences() {
        Holder holder = new Holder();
        Map<String, Object> extras = new LinkedHashMap<>();
        // Values must come back with their own types: a Long 3 does not equal a Double 3.0, so a
        // 3L read back as a double would fail the map comparison, and 1.5 and true must survive in
        // the same way.
        extras.put("count", 3L);
        extras.put("nested", Arrays.asList("a", true));
        holder.extras = extras;
        holder.tags = Arrays.asList(1.5, "x");
        Preferences.putPref("holder", holder);
        Holder back = Preferences.getPref("holder", new Holder());
        assertEquals(extras, back.extras);
        assertEquals(holder.tags, back.tags);
    }
}
