/*
 * Reads each enabled provider's last fix and keeps the newest by timestamp; no fresh fix is
 * requested, so the result may be old.
 */
package com.obmevia.zmtfeeds.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** Last known location from any enabled provider; null without one or without permission. */
public class Gps {
	private final LocationManager locationManager;

	public Gps(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@SuppressLint("MissingPermission")
	public Location getLocation() {
		Location best = null;
		// getProviders(true) lists only enabled providers; with none the loop is skipped and null
		// is returned.
		for (String provider : locationManager.getProviders(true)) {
			Location l = locationManager.getLastKnownLocation(provider);
			// The comparison is strict, so on equal times the fix found first is kept.
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}
}
