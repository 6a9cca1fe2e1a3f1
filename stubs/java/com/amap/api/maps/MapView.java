// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

/**
 * A plain view that shows its AMap: lines, markers as dots with their text, the my-location
 * point as a blue dot, and the enabled controls. The camera target is the view's centre; a tap
 * on a control or near a marker acts on the map.
 */
public class MapView extends View {

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls have empty bodies here, while the SDK's MapView needs them to create,
     * resume, pause and save its map; only onDestroy acts, by deactivating the location source.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.deactivateLocation();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Pixels per degree of longitude: a 256 dp world at zoom 0. */
    private float scale() {
        // Positions come from a flat scale around the camera target, with latitude stretched by
        // 1/cos of the target's latitude, and not from the SDK's map tiles; for example, zoom 10
        // at density 1 gives 256 × 1024 / 360 ≈ 728 px per degree.
        return (float) (256 * density * Math.pow(2, map.cameraPosition.zoom) / 360);
    }

    private float x(LatLng point) {
        return getWidth() / 2f + (float) (point.longitude - map.cameraPosition.target.longitude) * scale();
    }

    private float y(LatLng point) {
        double latitude = map.cameraPosition.target.latitude;
        return getHeight() / 2f - (float) ((point.latitude - latitude) * scale()
                / Math.cos(Math.toRadians(latitude)));
    }

    private RectF myLocationButton() {
        float size = 40 * density, margin = 8 * density;
        return new RectF(margin, getHeight() - margin - size, margin + size, getHeight() - margin);
    }

    private RectF zoomButton(boolean zoomIn) {
        float size = 40 * density, margin = 8 * density;
        float right = getWidth() - margin - (zoomIn ? size : 0);
        return new RectF(right - size, getHeight() - margin - size, right, getHeight() - margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(237, 234, 226));
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : map.polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                canvas.drawLine(x(points.get(i - 1)), y(points.get(i - 1)),
                        x(points.get(i)), y(points.get(i)), paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : map.markers) {
            float x = x(marker.getPosition()), y = y(marker.getPosition());
            paint.setColor(Color.rgb(224, 70, 58));
            canvas.drawCircle(x, y, 5 * density, paint);
            String text = marker.getIcon() == null ? "" : marker.getIcon().toString();
            if (text.length() > 0) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(text, x, y - 8 * density, paint);
            }
        }
        if (map.myLocation != null) {
            LatLng point = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x(point), y(point), 9 * density, paint);
            paint.setColor(Color.rgb(33, 120, 230));
            canvas.drawCircle(x(point), y(point), 7 * density, paint);
        }
        UiSettings ui = map.getUiSettings();
        if (ui.myLocationButtonEnabled) {
            drawButton(canvas, myLocationButton(), "\u25CE");
        }
        if (ui.zoomControlsEnabled) {
            drawButton(canvas, zoomButton(true), "+");
            drawButton(canvas, zoomButton(false), "-");
        }
    }

    private void drawButton(Canvas canvas, RectF rect, String text) {
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20 * density);
        canvas.drawText(text, rect.centerX(), rect.centerY() + 7 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        float tapX = event.getX(), tapY = event.getY();
        UiSettings ui = map.getUiSettings();
        if (ui.myLocationButtonEnabled && myLocationButton().contains(tapX, tapY)) {
            map.clickMyLocationButton();
        } else if (ui.zoomControlsEnabled && zoomButton(true).contains(tapX, tapY)) {
            // Each tap changes zoom by one with no limit here, while the SDK keeps zoom within its
            // own range.
            map.animateCamera(CameraUpdateFactory.zoomTo(map.cameraPosition.zoom + 1));
        } else if (ui.zoomControlsEnabled && zoomButton(false).contains(tapX, tapY)) {
            map.animateCamera(CameraUpdateFactory.zoomTo(map.cameraPosition.zoom - 1));
        } else {
            // The last drawn marker is on top, so it gets the tap first.
            for (int i = map.markers.size() - 1; i >= 0; i--) {
                Marker marker = map.markers.get(i);
                if (Math.hypot(x(marker.getPosition()) - tapX, y(marker.getPosition()) - tapY) < 16 * density) {
                    map.performMarkerClick(marker);
                    break;
                }
            }
        }
        return true;
    }
}
