// Stand-in for the ANet network SDK's BodyEntry.
package anet.channel.request;

public class BodyEntry {
}
