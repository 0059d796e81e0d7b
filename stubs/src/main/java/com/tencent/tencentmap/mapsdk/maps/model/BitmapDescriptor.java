// Stand-in for the Tencent map SDK's BitmapDescriptor: a marker icon; markers are drawn as dots here, so it keeps nothing.
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
}
