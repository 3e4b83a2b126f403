/*
 * Converts a value of type T into a result of type R.
 */
package com.zk.adengine.lk_sdk.interfaces;

public interface Converter<T, R> {
    R convert(T input);
}
