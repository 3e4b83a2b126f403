package com.evveza.common.lambda;

/**
 * A callback without arguments.
 */
public interface Function {
    void call();
}
