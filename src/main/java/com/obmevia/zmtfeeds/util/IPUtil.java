/*
 * Finds the device's IP addresses by walking java.net network interfaces, with a Wi-Fi fallback.
 * getAllMacAddress builds a map from interface name to CloudNetworkItem. getIpAddress takes the
 * IPv4 of one entry in it, otherwise falls back to the Wi-Fi address and then to the first plain
 * IPv4 found by getIpv4Address. The other lookups each return the first address passing their own
 * filter, or null when none passes or enumeration fails.
 */
package com.obmevia.zmtfeeds.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPUtil
{
    public static Map<String, CloudNetworkItem> getAllMacAddress()
    {
        // Keyed by interface name, so a later put for the same name replaces the earlier item.
        Map nameMac = new HashMap();
        try
        {
            Enumeration enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements())
            {
                NetworkInterface netInterface = (NetworkInterface) enumeration.nextElement();
                String name = netInterface.getName();
                //处理vpn的ipv6
                if (name.contains("tun") || name.contains("ppp"))
                {
                    List<InterfaceAddress> addresss = netInterface.getInterfaceAddresses();
                    CloudNetworkItem cloudNetworkItem = new CloudNetworkItem();
                    for (InterfaceAddress interfaceAddress : addresss)
                    {
                        String address = interfaceAddress.getAddress().getHostAddress();
                        if (address == null || address.length() == 0)
                        {
                            continue;
                        }
                        // A dot marks the IPv4 text form and anything else is treated as IPv6;
                        // when an interface has several addresses of one family, the last one seen
                        // wins.
                        if (address.contains("."))
                        {
                            cloudNetworkItem.setIpv4(address);
                        }
                        else
                        {
                            // Drops the scope suffix, so fe80::1%wlan0 is stored as fe80::1;
                            // without a percent sign the whole string is kept.
                            int firstIndex = address.length();
                            if (address.contains("%"))
                            {
                                firstIndex = address.indexOf("%");
                            }
                            cloudNetworkItem.setIpv6(address.substring(0, firstIndex));
                        }
                    }
                    nameMac.put(name, cloudNetworkItem);
                }

                byte[] mac = netInterface.getHardwareAddress();
                // Interfaces that report no hardware address get no further item here.
                if (mac == null || mac.length < 1)
                    continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac)
                {
                }
                CloudNetworkItem cloudNetworkItem = new CloudNetworkItem();
                cloudNetworkItem.setMac(sb.toString().toUpperCase());
                List<InterfaceAddress> address = netInterface.getInterfaceAddresses();
                if (!address.isEmpty())
                {
                    for (InterfaceAddress interfaceAddress : address)
                    {
                        String addres = interfaceAddress.getAddress().getHostAddress();
                        if (addres == null || addres.length() <= 0)
                        {
                            continue;
                        }
                        if (addres.contains("."))
                        {
                            cloudNetworkItem.setIpv4(addres);
                        }
                        else
                        {
                            int secondIndex = addres.length();
                            if (addres.contains("%"))
                            {
                                secondIndex = addres.indexOf("%");
                            }
                            cloudNetworkItem.setIpv6(addres.substring(0, secondIndex));
                        }
                    }
                }
                nameMac.put(name, cloudNetworkItem);
            }
        } catch (SocketException e)
        {
        }
        // A SocketException during enumeration returns whatever was collected so far, possibly an
        // empty map.
        return nameMac;
    }

    public static CloudNetworkItem getFirstNetFace()
    {
        Map<String, CloudNetworkItem> nameMacs = getAllMacAddress();
        if (nameMacs.isEmpty())
        {
            return null;
        }
        // HashMap iteration does not follow enumeration order, so which interface counts as first
        // depends on the map, not on the system's interface order.
        return nameMacs.values().iterator().next();
    }


    public static String getIpAddress(Context context)
    {
        CloudNetworkItem ip = getFirstNetFace();
        if (ip == null)
        {
            return getWifiIpAddress(context);
        }
        String ipv4 = ip.getIpv4();

        // Falls back when the chosen interface had no IPv4 address, for example an item holding
        // only an IPv6 address.
        if (ipv4 == null)
        {
            return getWifiIpAddress(context);
        }
        return ipv4;
    }

    public static String getWifiIpAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi on, the connection info's packed int is converted by intToIp; with it off,
        // the interfaces are scanned instead.
        if (wifiManager.isWifiEnabled())
        {
            return intToIp(wifiManager.getConnectionInfo().getIpAddress());
        }
        return getIpv4Address();
    }

    public static String getIpv4Address()
    {
        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                Enumeration addresses = ((NetworkInterface) interfaces.nextElement()).getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    InetAddress inetAddress = (InetAddress) addresses.nextElement();
                    // Skips loopback, link-local and IPv6 addresses, so the first remaining IPv4
                    // address of the first interface that has one is returned.
                    if ((inetAddress.isLoopbackAddress()) || (inetAddress.isLinkLocalAddress()) || (!(inetAddress instanceof Inet4Address)))
                        continue;
                    return inetAddress.getHostAddress();
                }
            }
        } catch (SocketException e)
        {
        }
        return null;
    }

    public static String getLocalIpAddress()
    {
        try
        {
            Enumeration networkInterface = NetworkInterface.getNetworkInterfaces();
            while (networkInterface.hasMoreElements())
            {
                NetworkInterface local = (NetworkInterface) networkInterface.nextElement();
                Enumeration inetAddress = local.getInetAddresses();
                while (inetAddress.hasMoreElements())
                {
                    InetAddress ipAddress = (InetAddress) inetAddress.nextElement();
                    // Unlike getIpv4Address, link-local and IPv6 addresses are accepted here; only
                    // loopback is skipped.
                    if (!ipAddress.isLoopbackAddress())
                    {
                        return ipAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e)
        {
        }
        return null;
    }

    private String getRoutableIpAddress()
    {
        try
        {
            Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface networkInterface = (NetworkInterface) interfaces.nextElement();
                Enumeration addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    InetAddress address = (InetAddress) addresses.nextElement();
                    // Skips loopback and link-local addresses but, unlike getIpv4Address, may
                    // return an IPv6 address.
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress())
                    {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e)
        {
        }
        return null;
    }

    public static String intToIp(int ip)
    {
        // Reads the int as four bytes from low to high, so 0x0100A8C0 gives 192.168.0.1. Shifts
        // bind tighter than &, so each term is (ip >> n) & 0xFF, and the mask also drops the sign
        // bits the arithmetic shift brings in.
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }
}
