// Stand-in for the Tencent map SDK's TencentMap: the camera target and the markers that its MapView draws.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final MapView view;
    LatLng target;
    final List<Marker> markers = new ArrayList<>();

    TencentMap(MapView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        // Only the target is kept; this stub's camera has no zoom, tilt or rotation.
        target = update.target;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clearAllOverlays() {
        markers.clear();
        view.invalidate();
    }
}
