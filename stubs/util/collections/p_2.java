// Stand-in for a shrunk library class: Kotlin's shared empty map, from kotlin-stdlib.
package util.collections;

import java.util.Map;

public final class p_2 {
    public static final Map d = kotlin.collections.MapsKt.emptyMap();
}
