package com.evveza.adreader.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map keeping at most maxSize entries; the least recently used one is dropped first.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LRUCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
