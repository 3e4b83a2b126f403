package com.evveza.adreader.viewHolder.base;


/**
 * Base of the render objects a list row is bound from: its view type.
 */
public class BaseRenderObj {
    public int viewType;
}
