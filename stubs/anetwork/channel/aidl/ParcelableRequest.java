// Stand-in for the ANet network SDK's ParcelableRequest.
package anetwork.channel.aidl;

import android.os.Parcel;

public class ParcelableRequest {
    public static ParcelableRequest m9(Parcel parcel) {
        return null;
    }
}
