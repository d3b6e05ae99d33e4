package util.collections;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import s0.h0_2;
import util.collections.o_2;

public abstract class ListsKt extends h0_2 {
    public static List listOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Arrays.asList gives a fixed-size list that writes through to elements; empty input
        // returns the shared o_2.d.
        if (elements.length > 0) {
            List list = Arrays.asList(elements);
            Intrinsics.checkNotNullExpressionValue(list, "asList(...)");
            return list;
        }
        return o_2.d;
    }
}
