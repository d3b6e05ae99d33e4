/*
 * Holds small array helpers: range copies between arrays through System.arraycopy, a linear
 * membership test that accepts null, and a join of bytes through a formatting function.
 */
package util.collections;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtilsKt {
    /**
     * Copies source[startIndex, endIndex) to destination from destinationOffset, so start 2 and
     * end 5 copy three ints; bad bounds, or endIndex below startIndex, make arraycopy throw.
     */
    public static void copyIntRange(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Same range copy for object arrays, with the parameters in a different order.
     */
    public static void copyObjectRange(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * A null element matches null slots only; otherwise equals is called on the element and never
     * on entries, so null entries cannot throw.
     */
    public static boolean contains(Object[] elements, Object element) {
        int length = elements.length;
        if (element == null) {
            for (int i = 0; i < length; i++) {
                if (elements[i] == null) {
                    return true;
                }
            }
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (element.equals(elements[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 of mask resets startIndex to 0 and the copy always lands at offset 0; mask 4 with
     * start 3 and end 5 copies the first five elements.
     */
    public static void copyObjectRangeDefault(Object[] source, Object[] destination, int startIndex, int endIndex, int mask) {
        if ((4 & mask) != 0) {
            startIndex = 0;
        }
        copyObjectRange(source, destination, 0, startIndex, endIndex);
    }

    // Joins the formatted bytes with empty separator, prefix and postfix.
    public static String joinBytesToString(byte[] bytes, Function1 formatter) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        int count = 0;
        for (byte b : bytes) {
            count++;
            if (count > 1) {
                sb.append("");
            }
            // The formatter's result is cast to CharSequence, so it must return one; an empty
            // array yields an empty string.
            sb.append((CharSequence) formatter.invoke(Byte.valueOf(b)));
        }
        sb.append("");
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
