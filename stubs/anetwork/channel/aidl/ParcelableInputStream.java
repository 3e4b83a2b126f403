// Stand-in for the ANet network SDK's ParcelableInputStream.
package anetwork.channel.aidl;

public class ParcelableInputStream {
}
