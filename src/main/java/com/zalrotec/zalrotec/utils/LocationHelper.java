/*
 * Registers the listener for updates on each enabled location provider and returns that provider's
 * last known fix. When both GPS and network are on, the listener is registered on both, and the
 * network fix replaces the GPS one even if it is null. With neither provider enabled the result is
 * null. On an exception such as a SecurityException, the result is whatever was read before the
 * failure. The listener stays registered after return.
 */
package com.zalrotec.zalrotec.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class LocationHelper {

	// The minimum distance to change Updates in meters
	private static float minDistanceMeters = 3000;

	// The minimum time between updates in milliseconds
	private static long locationIntervalMs = 3000;
	
	public static Location requestLastKnownLocation(LocationListener locationListener, LocationManager locationManager){
		Location location = null;
		try {
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			boolean isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!isGPSEnabled && !isNetworkEnabled) {
				// no network provider is enabled
				return location;
			} else  {
				// First get location from GPS Provider
				if (isGPSEnabled) 
				{
					if (location == null) {
						// Updates use the static 3000 ms minimum interval and 3000 metre minimum
						// distance.
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								locationIntervalMs,
								minDistanceMeters, 
								locationListener);
						if (locationManager != null) {
							location = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						}
					}
				}
				// Then from Network Provider, if enabled
				if (isNetworkEnabled) {
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER,
							locationIntervalMs, 
							minDistanceMeters, 
							locationListener);
					if (locationManager != null) {
						location = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
					}
				}
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return location;
	}

}
