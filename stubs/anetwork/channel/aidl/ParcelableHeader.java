// Stand-in for the ANet network SDK's ParcelableHeader.
package anetwork.channel.aidl;

import android.os.Parcel;

public class ParcelableHeader {
    public static ParcelableHeader m0(Parcel parcel) {
        return null;
    }
}
