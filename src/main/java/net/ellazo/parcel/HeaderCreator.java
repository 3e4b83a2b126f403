/*
 * Rebuilds ParcelableHeader objects from an Android Parcel: createFromParcel delegates to
 * ParcelableHeader.m0 with the parcel, and newArray supplies a typed array. Both results are
 * returned through the raw Creator's Object signatures.
 */
package net.ellazo.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableHeader;

/**
 * AIDL (ParcelableHeader 创建类)
 */
public final class HeaderCreator implements Parcelable.Creator  {

    public ParcelableHeader createHeader(final Parcel in) {
        return ParcelableHeader.m0(in);
    }

    public ParcelableHeader[] newHeaderArray(final int size) {
        return new ParcelableHeader[size];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createHeader(parcel);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.newHeaderArray(size);
    }
}
