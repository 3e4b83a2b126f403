/*
 * Declares an empty public class with no fields or methods.
 */
package com.bririvan.sdk.ads;

public class ConfigToken {
}
