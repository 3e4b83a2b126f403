// Stand-in for the ANet network SDK's Connection.
package anetwork.channel.aidl;

public class Connection {
}
