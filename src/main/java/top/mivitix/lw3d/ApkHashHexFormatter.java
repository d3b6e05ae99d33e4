/*
 * Stateless shared function object mapping a number to hex text of its low byte; byteValue keeps 8
 * bits, so 300 becomes 44, printed "2c".
 */
package top.mivitix.lw3d;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ApkHashHexFormatter extends Lambda<Object> implements Function1<Object, Object> {
   public static final ApkHashHexFormatter INSTANCE = new ApkHashHexFormatter(1);

   public ApkHashHexFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object invoke(Object value) {
      return String.format("%02x", ((Number)value).byteValue());
   }
}
