package util.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MapUtilsKt {
    /**
     * Sizes a hash map so expectedSize entries fit under load factor 0.75 without rehashing. For
     * example, 12 gives 17 and 2 gives 3; negatives pass through, and 2^30 and up give
     * Integer.MAX_VALUE.
     */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                // LinkedHashMap keeps list order; a repeated key keeps its first position but
                // takes the last value.
                Map map = new LinkedHashMap(mapCapacity(list.size()));
                int count = list.size();
                int i = 0;
                while (i < count) {
                    Object item = list.get(i);
                    i++;
                    Pair pair = (Pair) item;
                    map.put(pair.getFirst(), pair.getSecond());
                }
                return map;
            }
            // One pair yields an immutable singleton map, and an empty list returns the shared
            // empty map.
            Pair pair = (Pair) list.get(0);
            Intrinsics.checkNotNullParameter(pair, "pair");
            Map singleton = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            Intrinsics.checkNotNullExpressionValue(singleton, "singletonMap(...)");
            return singleton;
        }
        return MapsKt.emptyMap();
    }

    public static final Map singleEntryMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "<this>");
        // The map must be non-empty or next() throws NoSuchElementException; only its first entry
        // is kept.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singleton = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singleton, "with(...)");
        return singleton;
    }
}
