/*
 * Appends a collection's elements to a StringBuilder between prefix and postfix, with separator
 * only between elements. Each element goes through transform when one is given. Otherwise
 * CharSequences and null are appended as they are, Characters as chars and all others via
 * String.valueOf.
 */
package util.collections;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public abstract class CollectionJoinKt {
    public static final void joinTo(Collection collection, StringBuilder sb, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Function1 transform) {
        sb.append(prefix);
        Iterator it = collection.iterator();
        int count = 0;
        while (it.hasNext()) {
            Object next = it.next();
            count++;
            if (count > 1) {
                sb.append(separator);
            }
            if (transform != null) {
                sb.append((CharSequence) transform.invoke(next));
            } else {
                // The test is true for null or a CharSequence; a null is appended as "null" by
                // StringBuilder.append.
                if (!(next != null ? next instanceof CharSequence : true)) {
                    if (next instanceof Character) {
                        sb.append(((Character) next).charValue());
                    } else {
                        sb.append(String.valueOf(next));
                    }
                } else {
                    sb.append((CharSequence) next);
                }
            }
        }
        sb.append(postfix);
    }
}
