package util.collections;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListsKt {
    public static List listOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Arrays.asList gives a fixed-size list that writes through to elements; empty input
        // returns the shared empty list.
        if (elements.length > 0) {
            List list = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(...)");
            return list;
        }
        return CollectionsKt.emptyList();
    }
}
