package com.evveza.common.lambda;

/**
 * Supplies a value when asked.
 */
public interface FunctionGet<T> {
    T get();
}
