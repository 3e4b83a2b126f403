/*
 * Rebuilds NetworkResponse objects from an Android Parcel: createFromParcel passes the parcel to
 * NetworkResponse.m9, and newArray allocates a typed array.
 */
package net.ellazo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.NetworkResponse;

/**
 * AIDL (NetworkResponse 创建类)
 *
 */
public final class ResponseCreator implements Parcelable.Creator {


    public NetworkResponse createResponse(final Parcel in) {
        return NetworkResponse.m9(in);
    }

    public NetworkResponse[] newResponseArray(final int size) {
        return new NetworkResponse[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createResponse(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newResponseArray(size);
    }
}
