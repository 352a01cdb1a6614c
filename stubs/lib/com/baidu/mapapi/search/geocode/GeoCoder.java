// Stand-in for the Baidu Maps SDK's GeoCoder, over the places of PlaceCatalog. geocode: the place in the city
// whose name or address equals the asked address, else the first whose name or address contains it or is
// contained in it. reverseGeoCode: the nearest place within the radius gives the address and "NAME附近N米"; with
// none, both texts are the point's coordinates. Answers are delivered on the main looper.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceCatalog;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and looks up nothing) after destroy. */
    public boolean geocode(GeoCodeOption option) {
        if (destroyed || option == null) return false;
        final GeoCodeResult result = new GeoCodeResult(locate(option.city, option.address.trim()));
        PlaceCatalog.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Returns false (and looks up nothing) after destroy. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) return false;
        final ReverseGeoCodeResult result = describe(option.location, option.radius > 0 ? option.radius : 1000);
        PlaceCatalog.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** No answer is delivered after this, not even one already on its way; harmless inside a callback. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static LatLng locate(String city, String address) {
        if (address.isEmpty()) return null;
        PlaceCatalog.Place partial = null;
        for (PlaceCatalog.Place p : PlaceCatalog.places()) {
            if (!PlaceCatalog.inCity(p, city)) continue;
            if (p.name.equals(address) || p.address.equals(address)) return p.location;
            if (partial == null && (p.name.contains(address) || p.address.contains(address)
                    || address.contains(p.name) || address.contains(p.address))) {
                partial = p;
            }
        }
        return partial == null ? null : partial.location;
    }

    private static ReverseGeoCodeResult describe(LatLng at, int radius) {
        if (at == null) {
            ReverseGeoCodeResult none = new ReverseGeoCodeResult(null, "", "");
            none.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
            return none;
        }
        PlaceCatalog.Place nearest = null;
        double best = Double.MAX_VALUE;
        for (PlaceCatalog.Place p : PlaceCatalog.places()) {
            double d = DistanceUtil.getDistance(at, p.location);
            if (d <= radius && d < best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null) {
            String text = String.format(Locale.ROOT, "%.6f,%.6f", at.latitude, at.longitude);
            return new ReverseGeoCodeResult(at, text, text);
        }
        return new ReverseGeoCodeResult(at, nearest.address, nearest.name + "附近" + Math.round(best) + "米");
    }
}
