/*
 * Rebuilds DefaultFinishEvent objects from an Android Parcel for AIDL: createFromParcel hands the
 * parcel to DefaultFinishEvent.m9, and the raw Creator signatures return results as Object.
 */
package net.ellazo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

/**
 * AIDL (Finish Event创建类)
 */
public final class FinishEventCreator implements Parcelable.Creator {
    public DefaultFinishEvent createFinishEvent(final Parcel in) {
        return DefaultFinishEvent.m9(in);
    }

    public DefaultFinishEvent[] newFinishEventArray(final int size) {
        return new DefaultFinishEvent[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createFinishEvent(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newFinishEventArray(size);
    }

}
