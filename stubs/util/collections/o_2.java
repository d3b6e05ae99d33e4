// Stand-in for a shrunk library class: Kotlin's shared empty list, from kotlin-stdlib.
package util.collections;

import java.util.List;

public final class o_2 {
    public static final List d = kotlin.collections.CollectionsKt.emptyList();
}
