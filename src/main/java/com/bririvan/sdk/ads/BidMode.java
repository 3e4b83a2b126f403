/*
 * Lists bidding modes with integer codes 0 to 3 and UNRECOGNIZED at -1. fromValue and fromName
 * translate codes or exact names and return null for anything else, never UNRECOGNIZED. fromName
 * reads back the names that Impression.toJson writes for the four real modes.
 */
package com.bririvan.sdk.ads;

public enum BidMode {
  
  CPM(0),
  
  CPC(1),
  
  PMP(2),
  
  DIVIDE(3),
  UNRECOGNIZED(-1);
  
  
  public static final int CPM_VALUE = 0;
  
  public static final int CPC_VALUE = 1;
  
  public static final int PMP_VALUE = 2;
  
  public static final int DIVIDE_VALUE = 3;
  
  public final int value;
  
  private BidMode(final int value) {
    this.value = value;
  }
  
  public static BidMode fromValue(final int value) {
    switch (value) {
      case 0:
        return CPM;
      case 1:
        return CPC;
      case 2:
        return PMP;
      case 3:
        return DIVIDE;
    }
    return null;
  }
  
  public static BidMode fromName(final String name) {
    if (name == null) {
      return null;
    }
    switch (name) {
      case "CPM":
        return CPM;
      case "CPC":
        return CPC;
      case "PMP":
        return PMP;
      case "DIVIDE":
        return DIVIDE;
    }
    return null;
  }
}
