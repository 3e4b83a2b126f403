/*
 * Callback with one method, release, which takes a URI, a quality and a recycle flag.
 */
package com.zk.adengine.bitmap;

public interface LoadCallback {
    abstract void release(String URI, float q, boolean recycle);
}
