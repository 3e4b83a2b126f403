package com.evveza.adreader;

import com.blankj.utilcode.util.Utils;
import com.evveza.common.database.DefaultKV;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application and empty SharedPreferences but keeps the
 * classes, so what a class keeps of an earlier test's Application carries that test's values (the
 * accepted privacy agreement, ...) into the next one: utilcode's Utils keeps the first Application
 * it found (Util.getApp), DefaultKV the store it opened. Called from the tests' setup, it points
 * Utils at this test's Application and drops DefaultKV's store, so each test starts as a newly
 * started process does.
 */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        Field instance = DefaultKV.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
