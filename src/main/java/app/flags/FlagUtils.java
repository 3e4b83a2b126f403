/*
 * Bit-flag helpers over an int; isDebugEnabled tests the lowest bit, so MASK_ALL or any odd value
 * counts as debug.
 */
package app.flags;

public class FlagUtils {
   public static final int MASK_ALL = Integer.MAX_VALUE;

   public static final int FLAG_DEBUG = 0x1;


   public static boolean hasFlag(int combinedFlags, int singleFlag) {
      return (combinedFlags & singleFlag) != 0;
   }

   public static boolean isDebugEnabled(int combinedFlags) {
      return hasFlag(combinedFlags, FLAG_DEBUG);
   }
}
