// Stand-in for the Tencent map SDK's Marker: a marker on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
