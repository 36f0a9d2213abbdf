package com.soltevik.toolify.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.soltevik.toolify.BackendRule;
import com.soltevik.toolify.entity.EnableBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.CacheKey;
import app.common2.Preferences;
import cache.DataCache;
import network.ResultCallback;
import repository.ProgressHelper;

@RunWith(RobolectricTestRunner.class)
public class BackendAccessTest {
    @Rule
    public BackendRule backend = new BackendRule();

    static class Holder {
        Map<String, ?> extras;
        List<?> tags;
    }

    @Test
    public void aConfigLoadsIntoTheCacheThenTheWaitingActionRuns() throws Exception {
        boolean[] ran = new boolean[1];
        new DataCache().checkUpdate(CacheKey.AUDIT, () -> ran[0] = true);
        backend.idleUntil(() -> ran[0]);
        EnableBean audit = new DataCache().get(CacheKey.AUDIT);
        assertNotNull(audit);
        assertFalse(audit.getEnable());
    }

    @Test
    public void anErrorReplyReachesTheErrorHook() throws Exception {
        List<Object> errors = new ArrayList<>();
        new ProgressHelper().requestVipInfo("toolify_ai_pro", new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                errors.add("success");
            }

            @Override
            public void onError(String msg, int code) {
                errors.add(code);
            }
        });
        backend.idleUntil(() -> !errors.isEmpty());
        assertEquals(401, errors.get(0));
    }

    @Test
    public void objectsWithMapAndListFieldsRoundTripThroughPreferences() {
        Holder holder = new Holder();
        Map<String, Object> extras = new LinkedHashMap<>();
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
