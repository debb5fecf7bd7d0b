// Stand-in for Google Play services' ConnectionResult (no Play services app here): a connection
// through the stand-in GoogleApiClient never fails, so this is only the type the listener takes.
package com.google.android.gms.common;

public class ConnectionResult {
}
