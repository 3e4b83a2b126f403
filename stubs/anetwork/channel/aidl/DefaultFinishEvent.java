// Stand-in for the ANet network SDK's DefaultFinishEvent.
package anetwork.channel.aidl;

import android.os.Parcel;

public class DefaultFinishEvent {
    public static DefaultFinishEvent m9(Parcel parcel) {
        return null;
    }
}
