package top.mivitix.lw3d;

import D1.l_2;

import java.util.Arrays;

/**
 * Formats one SHA-256 byte for deviceTag.
 */
final class DeviceTagFormatter extends E1.f_2 implements l_2 {
   public static final DeviceTagFormatter INSTANCE;

   static {
      DeviceTagFormatter formatter = new DeviceTagFormatter(1);
      INSTANCE = formatter;
   }

   public DeviceTagFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object d(Object value) {
      // Masking with 0xff makes the value unsigned, e.g. byte -16 becomes 240, which gives "f0".
      return String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(((Number)value).byteValue() & 0xff)}, 1));
   }
}
