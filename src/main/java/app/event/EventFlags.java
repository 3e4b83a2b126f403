/*
 * Event category bit masks; hasFlag reports whether mask and flag share any bit.
 */
package app.event;

public class EventFlags {
   public static final int MASK_ALL = 0x7FFFFFFF,
   MASK_DEVICE = 8,
   MASK_NETWORK = 4,
   MASK_STORAGE = 2;

   public static boolean hasFlag(int mask, int flag) {
      return (mask & flag) != 0;
   }
}
