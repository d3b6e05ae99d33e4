package top.mivitix.lw3d;

import D1.l_2;

import java.util.Arrays;

final class ActualHexFormatter extends E1.f_2 implements l_2 {
   public static final ActualHexFormatter INSTANCE;

   static {
      ActualHexFormatter formatter = new ActualHexFormatter(1);
      INSTANCE = formatter;
   }

   public ActualHexFormatter(int arity) {
      super(arity);
   }

   // Formats one byte as two lowercase hex digits
   @Override
   public final Object d(Object value) {
      // For a negative Byte, %x prints the unsigned value, e.g. byte -16 gives "f0", not "-10".
      return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number)value).byteValue())}, 1));
   }
}
