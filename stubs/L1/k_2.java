// Stand-in for a shrunk library class: Kotlin's string functions, handed on to kotlin-stdlib.
package L1;

import kotlin.text.StringsKt;

public final class k_2 {
    public static boolean U(String text, String other) {
        return StringsKt.contains(text, other, false);
    }

    public static boolean W(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean X(int thisOffset, int otherOffset, int length, String text, String other, boolean ignoreCase) {
        return StringsKt.regionMatches(text, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static String Z(String text, char delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }
}
