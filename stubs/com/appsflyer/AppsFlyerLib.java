// Stand-in for the AppsFlyer SDK (an analytics service, not rebuilt here): records the events the app
// logs, and hands the conversion listener, once, the attribution data it is given (setConversionData).
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    /** Each logged event: its name and values, under "event" and the value keys. */
    public final List<Map<String, Object>> events = Collections.synchronizedList(new ArrayList<>());
    public String devKey;
    public String customerUserId;
    private AppsFlyerConversionListener listener;
    private Map<String, Object> conversionData;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        started = true;
        deliver();
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>(eventValues == null ? Collections.emptyMap() : eventValues);
        event.put("event", eventName);
        events.add(event);
    }

    public void setCustomerIdAndLogSession(String customerUserId, Context context) {
        this.customerUserId = customerUserId;
    }

    /** The attribution that the AppsFlyer servers would return for this install. */
    public void setConversionData(Map<String, Object> conversionData) {
        this.conversionData = conversionData;
        deliver();
    }

    private void deliver() {
        if (started && listener != null && conversionData != null) {
            Map<String, Object> data = conversionData;
            conversionData = null;
            listener.onConversionDataSuccess(data);
        }
    }
}
