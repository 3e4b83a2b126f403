/*
 * Process-wide registry that maps tags to callbacks and integer ids to book beans. Both maps are
 * static, so every instance, including the lazily built singleton, sees the same entries. Calling
 * put with an equal key replaces the earlier value.
 */
package com.evveza.ad.partner.YYTS.callback;

import com.evveza.ad.bean.yyts.TSBookBean;

import java.util.HashMap;

public class CallbackManager {

    private static final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();
    private static final HashMap<Integer, TSBookBean> BEANS = new HashMap<>();

    private static class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns this so that several registrations can be chained.
     */
    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    public void addTSBookBean(int id, TSBookBean bean) {
        BEANS.put(id, bean);
    }

    public void clearTSBookBean() {
        BEANS.clear();
    }

    public IGlobalCallback getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }

    public TSBookBean getTSBookBean(int id) {
        return BEANS.get(id);
    }

    /**
     * Clears only the callbacks; stored beans stay until clearTSBookBean is called.
     */
    public void removeAll() {
        CALLBACKS.clear();
    }

    public void removeCallback(Object tag) {
        CALLBACKS.remove(tag);
    }

}
