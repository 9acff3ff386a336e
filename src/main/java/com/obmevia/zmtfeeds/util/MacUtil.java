/*
 * Reads the Wi-Fi MAC address as text and returns "" whenever it cannot get one. getMacAdress asks
 * the Wi-Fi service for its connection info. getLocalMacAddress instead walks the network
 * interfaces and formats the hardware bytes of wlan0. Neither method throws, because every failure
 * ends in the empty string.
 */
package com.obmevia.zmtfeeds.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/** MAC address, from WifiManager or else from the wlan0 interface. */
public class MacUtil {

	@SuppressLint("HardwareIds")
	public static String getMacAdress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			// Android answers this constant when apps may not read the address.
			return mac == null || "02:00:00:00:00:00".equals(mac) ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Only the interface named wlan0, in any letter case, is read; if there is none,
				// the loop ends and the method returns "".
				if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
				byte[] bytes = ni.getHardwareAddress();
				if (bytes == null) return "";
				StringBuilder sb = new StringBuilder();
				for (byte b : bytes) {
					if (sb.length() > 0) sb.append(':');
					// Each byte becomes two upper-case hex digits, joined by colons, so the bytes
					// 0x0A and 0xFF give "0A:FF".
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
