// Stand-in for Google Play services' Api (no Play services app here): the type of LocationServices.API.
package com.google.android.gms.common.api;

public class Api {
}
