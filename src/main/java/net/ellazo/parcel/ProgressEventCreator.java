/*
 * Rebuilds DefaultProgressEvent objects from an Android Parcel: createFromParcel hands the parcel
 * to DefaultProgressEvent.ml, and newArray supplies a typed array.
 */
package net.ellazo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultProgressEvent;

/**
 * AIDL (进度事件创建类)
 */
public final class ProgressEventCreator implements Parcelable.Creator {
    public DefaultProgressEvent createProgressEvent(final Parcel in) {
        return DefaultProgressEvent.ml(in);
    }

    public DefaultProgressEvent[] newProgressEventArray(final int size) {
        return new DefaultProgressEvent[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createProgressEvent(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newProgressEventArray(size);
    }
}
