/*
 * Singleton one-argument function that turns a number into two lowercase hex digits of its low
 * byte: 255 gives "ff", 10 gives "0a".
 */
package top.mivitix.lw3d;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ActualHexFormatter extends Lambda<Object> implements Function1<Object, Object> {
   public static final ActualHexFormatter INSTANCE = new ActualHexFormatter(1);

   public ActualHexFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object invoke(Object value) {
      return String.format("%02x", ((Number)value).byteValue());
   }
}
