/*
 * Keeps one BitmapRef per URI-and-quality key on top of the inherited BitmapCache, and records
 * every AdResponse it creates so recycleAll can recycle them. loadPage first asks for the bitmap,
 * then returns the cached or newly made BitmapRef for that key. release passes that same ref to
 * the manager's engine facade, so setManager has to run before release can reach it.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;

public class BitmapCache2 extends BitmapCache implements LoadCallback, BitmapProvider {
    private HashMap<String, BitmapRef> entries = new HashMap<>();
    private HashSet<AdResponse> bitmaps = new HashSet<>();
    private com.zk.adengine.lk_sdkwrapper.AdEngine manager;

    @Override
    public int getWidth(String URI, float quality) {
        return getBitmapInfo(URI, quality).getWidth();
    }

    public void setManager(com.zk.adengine.lk_sdkwrapper.AdEngine manager) {
        this.manager = manager;
    }

    /**
     * Calls getBitmap before the lookup. Repeated calls with the same URI and quality return the
     * same BitmapRef, which is created on the first call.
     */
    public synchronized BitmapRef loadPage(String URI, float quality, int age) {
        getBitmap(URI, quality, age);
        String key = makeKey(URI, quality);
        BitmapRef bs2 = entries.get(key);
        if (bs2 == null) {
            bs2 = new BitmapRef(this, URI, quality);
            entries.put(key, bs2);
        }
        return bs2;
    }

    @Override
    public synchronized void release(String URI, float quality, boolean age) {
        // Nothing happens unless the flag is true, and only a key that loadPage has already
        // registered reaches the facade.
        if (!age) return;
        try {
            String k = makeKey(URI, quality);
            BitmapRef bs2 = entries.get(k);
            if (bs2 == null) return;
            manager.getEngineFacade().release(bs2);
        } catch (Exception e) {}
    }

    @Override
    public int getHeight(String URI, float quality) {
        return getBitmapInfo(URI, quality).getHeight();
    }

    @Override
    public synchronized void close() {
        super.close();
        entries = null;
        manager = null;
    }

    @Override
    public void recycleAll() {
        for (AdResponse b : bitmaps) {
            b.recycle();
        }
        bitmaps.clear();
        super.recycleAll();
    }
    /**
     * Each created AdResponse stays in bitmaps until recycleAll recycles it and clears the set.
     */
    public AdResponse createBitmap(int width, int height, Bitmap.Config config) {
        AdResponse b = new AdResponse(width, height, config);
        bitmaps.add(b);
        return b;
    }
}
