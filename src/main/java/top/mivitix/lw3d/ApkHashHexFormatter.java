package top.mivitix.lw3d;

import D1.l_2;

import java.util.Arrays;

final class ApkHashHexFormatter extends E1.f_2 implements l_2 {
   public static final ApkHashHexFormatter INSTANCE;

   static {
      ApkHashHexFormatter formatter = new ApkHashHexFormatter(1);
      INSTANCE = formatter;
   }

   public ApkHashHexFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object d(Object value) {
      // For a negative Byte, %x prints the unsigned value, e.g. byte -1 gives "ff", always two
      // digits.
      return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number)value).byteValue())}, 1));
   }
}
