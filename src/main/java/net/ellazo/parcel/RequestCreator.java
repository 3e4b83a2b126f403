/*
 * Rebuilds ParcelableRequest objects from an Android Parcel: createFromParcel passes the parcel to
 * ParcelableRequest.m9, and newArray allocates a typed array.
 */
package net.ellazo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableRequest;

/**
 * AIDL (ParcelableRequest 创建类)
 *
 */
public final class RequestCreator implements Parcelable.Creator {

    public ParcelableRequest createRequest(final Parcel in) {
        return ParcelableRequest.m9(in);
    }

    public ParcelableRequest[] newRequestArray(final int size) {
        return new ParcelableRequest[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createRequest(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newRequestArray(size);
    }
}
