/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.bririvan.sdk.ads;

public class ConstructorMarker {
}
