/*
 * Lists ad slot kinds, each carrying a fixed integer code from 0 (UNKNOWN) to 7 (INCENTIVE), plus
 * UNRECOGNIZED at -1. The *_VALUE constants repeat those codes as compile-time ints for switch
 * labels.
 */
package com.bririvan.sdk.ads;

public enum AdSlotType {
  
  UNKNOWN(0),
  
  SPLASH(1),
  
  NATIVE(2),
  
  INTERSTITIAL(3),
  
  BANNER(4),
  
  PRE_VIDEO(5),
  
  ICON(6),
  
  INCENTIVE(7),
  
  UNRECOGNIZED(-1);
  
  
  public static final int UNKNOWN_VALUE = 0;
  
  public static final int SPLASH_VALUE = 1;
  
  public static final int NATIVE_VALUE = 2;
  
  public static final int INTERSTITIAL_VALUE = 3;
  
  public static final int BANNER_VALUE = 4;
  
  public static final int PRE_VIDEO_VALUE = 5;
  
  public static final int ICON_VALUE = 6;
  
  public static final int INCENTIVE_VALUE = 7;
  
  public final int value;
  
  private AdSlotType(final int value) {
    this.value = value;
  }
}
