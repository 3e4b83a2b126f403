/*
 * Bit-mask constants; hasFlag is true when any bit is shared, e.g. 0x06 with MASK_THIRD.
 */
package app.event;

public class DataFlags {
   public static final int MASK_ALL = 0x7FFFFFFF,
   MASK_FIRST = 0x02,
   MASK_FOURTH = 0x08,
   MASK_SECOND = 0x01,
   MASK_THIRD = 0x04;

   public static boolean hasFlag(int mask, int flag) {
      return (mask & flag) != 0;
   }
}
