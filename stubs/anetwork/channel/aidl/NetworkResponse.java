// Stand-in for the ANet network SDK's NetworkResponse.
package anetwork.channel.aidl;

import android.os.Parcel;

public class NetworkResponse {
    public static NetworkResponse m9(Parcel parcel) {
        return null;
    }
}
