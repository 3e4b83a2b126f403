/*
 * Gathers the device's IPv6 addresses per network interface, minus wildcard, link-local and
 * loopback ones, and returns them as JSON. collectIpv6Addresses walks each interface that is up
 * and not virtual. It keeps matching addresses, strips any scope suffix and groups them by
 * interface name. getIpv6AddressesJson serializes that map with Gson.
 */
package app.ad.base;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpAddressUtils {
    private static Map<String, List<String>> collectIpv6Addresses() {
        Map<String, List<String>> result = new HashMap<>();
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            // A failure to list interfaces yields an empty map rather than an exception.
            return result;
        }
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            // Stays false if isUp throws, so such an interface is skipped just like one that is
            // down.
            boolean ok = false;
            try {
                ok = networkInterface.isUp();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            if (!ok || networkInterface.isVirtual()) {
                continue;
            }
            Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
            List<String> ips = new ArrayList<>();
            while (addresses != null && addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                if (!(address instanceof Inet6Address) || address.isAnyLocalAddress() || address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                    continue;
                }
                String ip = address.getHostAddress();
                // strip the scope id suffix
                int delim = ip.indexOf('%');
                // Example: "2001:db8::5%2" becomes "2001:db8::5"; a '%' at index 0 would leave the
                // string unchanged.
                if (delim > 0) {
                    ip = ip.substring(0, delim);
                }
                ips.add(ip);
            }
            String key = networkInterface.getName();
            // Interfaces with an empty name or no kept address are left out, so the map never
            // holds an empty list.
            if (!TextUtils.isEmpty(key) && !ips.isEmpty()) {
                result.put(key, ips);
            }
        }
        return result;
    }

    /**
     * Example result: {"wlan0":["2001:db8::5"]}. No qualifying addresses give {}, and any
     * exception gives an empty string.
     */
    public static String getIpv6AddressesJson() {
        try {
            Map<String, List<String>> result = collectIpv6Addresses();
            return new Gson().toJson(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
