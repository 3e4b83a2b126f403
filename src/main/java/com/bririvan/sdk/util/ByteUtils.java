/*
 * Low-level byte helpers: bounds checking for an offset and count inside a size, comparing byte
 * ranges, reversing the byte order of an int or short, and rethrowing a checked Throwable without
 * declaring it.
 */
package com.bririvan.sdk.util;

import java.nio.charset.Charset;

/**
 * Byte utilities.
 */
public final class ByteUtils {

  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount is negative if either one is, and size - offset avoids the
    // overflow that offset + byteCount could hit, e.g. size 10, offset 8, count 3 throws.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }

  /**
   * No bounds are checked here, so the caller must make sure both ranges are at least bytesLimit
   * long.
   */
  public static boolean rangeEquals(byte[] segment, int segmentPos, byte[] bytes, int bytesPos,
      int bytesLimit) {
    for (int i = 0; i < bytesLimit; i++) {
      if (segment[i + segmentPos] != bytes[i + bytesPos]) {
        return false;
      }
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  public static void sneakyRethrow(Throwable t) {
    sneakyThrow(t);
    // not reached: sneakyThrow always throws
    throw null;
  }

  /**
   * Each byte is masked and shifted to the mirrored position, e.g. 0x11223344 becomes 0x44332211;
   * >>> keeps the top byte from sign-extending.
   */
  public static int reverseInt(int i) {
    return (i & 0xff) << 24
        | (i & 0xff00) << 8
        | (i & 0xff0000) >>> 8
        | (i & 0xff000000) >>> 24;
  }

  public static short reverseShort(short s) {
    // Masking with 0xffff stops sign extension before the shifts, e.g. 0x1234 becomes 0x3412.
    int toUnsignedInt = s & 0xffff;
    return (short) ((toUnsignedInt & 0xff) << 8 | (toUnsignedInt & 0xff00) >>> 8);
  }
}
