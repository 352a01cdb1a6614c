// Stand-in for the Baidu Maps SDK's BaiduMap (no renderer): keeps the camera, overlays, info windows and
// my-location state it is given, so they can be read back, and calls the registered listeners. A camera change
// is reported to the status listener on the main looper; taps, which no renderer can make, are simulated with
// performMarkerClick / performMapClick.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Camera of a map nobody has moved yet: no centre, zoom 12. */
    private static final float DEFAULT_ZOOM = 12f;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<InfoWindow> infoWindows = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener mapStatusChangeListener;

    BaiduMap(View view) {
        this.view = view;
    }

    // ---- camera

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** With no renderer there is no animation: the camera moves at once, as with setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) return;
        final MapStatus status = update.applyTo(mapStatus);
        mapStatus = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = mapStatusChangeListener;
                if (l == null) return;
                l.onMapStatusChangeStart(status);
                l.onMapStatusChange(status);
                l.onMapStatusChangeFinish(status);
            }
        });
    }

    /** The current camera (its target is null until the code first sets one). */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Null until the map has a camera centre (the map is not "loaded" before that). */
    public Projection getProjection() {
        return mapStatus.target == null ? null : new Projection(mapStatus, view);
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Adds the windows to those shown. */
    public void showInfoWindows(List<InfoWindow> windows) {
        infoWindows.addAll(windows);
    }

    public List<InfoWindow> getInfoWindows() {
        return Collections.unmodifiableList(new ArrayList<>(infoWindows));
    }

    /** Takes every overlay and info window off the map. */
    public void clear() {
        overlays.clear();
        infoWindows.clear();
    }

    // ---- my-location layer

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /** The look of the my-location marker: nothing draws it. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    // ---- listeners and simulated taps

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    /** Simulates a tap on marker; returns what the listener returned (false with no listener). */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Simulates a tap on an empty spot of the map. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }
}
