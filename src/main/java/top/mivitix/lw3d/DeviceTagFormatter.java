/*
 * Per-byte formatter that deviceTag uses to join SHA-256 hash bytes; masking with 0xff turns -1
 * into 255, printed "ff".
 */
package top.mivitix.lw3d;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeviceTagFormatter extends Lambda<Object> implements Function1<Object, Object> {
   public static final DeviceTagFormatter INSTANCE = new DeviceTagFormatter(1);

   public DeviceTagFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object invoke(Object value) {
      return String.format("%02x", ((Number)value).byteValue() & 0xff);
   }
}
