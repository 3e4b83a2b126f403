// Stand-in for the ANet network SDK's DefaultProgressEvent.
package anetwork.channel.aidl;

import android.os.Parcel;

public class DefaultProgressEvent {
    public static DefaultProgressEvent ml(Parcel parcel) {
        return null;
    }
}
