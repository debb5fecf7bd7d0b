// Stand-in for Google Play services' LocationCallback (no Play services app here).
package com.google.android.gms.location;

/**
 * Lacks onLocationAvailability, which Play services' LocationCallback also has.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
