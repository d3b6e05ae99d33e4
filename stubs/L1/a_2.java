// Stand-in for a shrunk library class: Kotlin's charsets, handed on to kotlin-stdlib.
package L1;

import java.nio.charset.Charset;

public final class a_2 {
    public static final Charset a = kotlin.text.Charsets.UTF_8;
}
