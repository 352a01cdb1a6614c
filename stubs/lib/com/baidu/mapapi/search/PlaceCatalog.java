// Stand-in for the data behind Baidu's search servers (a helper of the stand-ins, no SDK class): the places
// listed in places.tsv (next to this class on the class path; UTF-8, one place a line: name, address, city,
// district, latitude, longitude, tab-separated; lines starting with '#' are comments). PoiSearch,
// SuggestionSearch and GeoCoder answer from it, and deliver their answers on the main looper.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceCatalog {
    public static final String RESOURCE = "places.tsv";

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(String name, String address, String city, String district, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.location = location;
        }
    }

    private static List<Place> places;

    private PlaceCatalog() {
    }

    /** All places, in file order. */
    public static synchronized List<Place> places() {
        if (places == null) places = Collections.unmodifiableList(load());
        return places;
    }

    /** True when no city is asked for, or the place's city and the asked one contain each other ("福清" matches "福清市"). */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        return place.city.contains(c) || c.contains(place.city);
    }

    /** Runs r on the main looper. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static List<Place> load() {
        InputStream in = PlaceCatalog.class.getResourceAsStream(RESOURCE);
        if (in == null) throw new IllegalStateException(RESOURCE + " is not on the class path next to " + PlaceCatalog.class.getName());
        List<Place> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            int n = 0;
            while ((line = r.readLine()) != null) {
                n++;
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                if (f.length != 6) throw new IllegalStateException(RESOURCE + ":" + n + ": expected 6 tab-separated fields");
                LatLng at = new LatLng(Double.parseDouble(f[4].trim()), Double.parseDouble(f[5].trim()));
                list.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), at));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return list;
    }
}
