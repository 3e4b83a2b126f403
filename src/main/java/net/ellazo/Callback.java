package net.ellazo;

/**
 * 异步回调接口
 */
public interface Callback {
}
