// Stand-in for the Tencent map SDK's MapView: no map tiles here; draws a flat background and the markers as dots around the camera target.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

/**
 * Empty here; the SDK's MapView needs these lifecycle calls to run and release its map.
 */
public class MapView extends View {
    // 比例:每度多少像素(约 5 米/像素)
    private static final double PIXELS_PER_DEGREE = 20000;

    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        LatLng center = map.target;
        if (center == null) {
            return;
        }
        for (Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            // Fixed linear scale, with no zoom and no Mercator projection as in the SDK map.
            float x = (float) (getWidth() / 2.0 + (p.longitude - center.longitude) * PIXELS_PER_DEGREE);
            float y = (float) (getHeight() / 2.0 - (p.latitude - center.latitude) * PIXELS_PER_DEGREE);
            canvas.drawCircle(x, y, 12, paint);
        }
    }
}
