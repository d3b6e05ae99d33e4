/*
 * Builds log tags by joining parts with "/" after a fixed prefix; with no parts, the prefix stands
 * alone.
 */
package top.mivitix.lw3d;

import android.text.TextUtils;

public final class Logger {
   public static final class Companion {
      public static String buildTag(String... parts) {
         return parts.length == 0 ? "Tauri" : "Tauri/" + TextUtils.join("/", parts);
      }
   }
}
