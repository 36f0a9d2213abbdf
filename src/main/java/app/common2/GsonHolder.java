package app.common2;

import h8.b0_2;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import k8.q_2;

public final class GsonHolder {

    /**
     * Builds a new Gson on every call, with String and Map/List adapters registered.
     */
    public static final h8.j_2 createGson() {
        final h8.k_2 builder = new h8.k_2();
        builder.a(String.class, new StringTypeAdapter());
        builder.a(new n8.a_2<Map<String, ? extends Object>>() {
        }.getType(), new ObjectTypeAdapter());
        builder.a(new n8.a_2<List<? extends Object>>() {
        }.getType(), new ObjectTypeAdapter());
        // Registered factories in reverse order, then the hierarchy factories, then the date adapters
        int factoryCount = builder.e.size();
        // The extra 3 leaves room for the Date, Timestamp and java.sql.Date factories. Reversing
        // makes later registrations take precedence.
        int capacity = builder.f.size() + factoryCount + 3;
        ArrayList factories = new ArrayList<>(capacity);
        factories.addAll(builder.e);
        Collections.reverse(factories);
        List hierarchyFactories = builder.f;
        ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        factories.addAll(reversedHierarchy);
        int dateStyle = builder.g;
        int timeStyle = builder.h;
        // When either style is 2, no date factories are added.
        if (dateStyle != 2 && timeStyle != 2) {
            h8.a_2 dateAdapter = new h8.a_2(Date.class, dateStyle, timeStyle);
            h8.a_2 timestampAdapter = new h8.a_2(Timestamp.class, dateStyle, timeStyle);
            h8.a_2 sqlDateAdapter = new h8.a_2(java.sql.Date.class, dateStyle, timeStyle);
            b0_2 typeFactory = k8.o_2.a_5;
            factories.add(new q_2(Date.class, dateAdapter));
            factories.add(new q_2(Timestamp.class, timestampAdapter));
            factories.add(new q_2(java.sql.Date.class, sqlDateAdapter));
        }
        return new h8.j_2(builder.a, builder.c, builder.d, false, false, false, builder.i, false, false, false,
                builder.b, null, builder.g, builder.h, builder.e, builder.f, factories);
    }

}
