// Stand-in for the Alibaba ANet network library's StatisticData: timing figures of one request.
package anetwork.channel.statist;

public class StatisticData {
}
