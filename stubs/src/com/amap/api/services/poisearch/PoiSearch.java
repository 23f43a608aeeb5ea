package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Replacement for AMap's POI search (the search SDK and its service are not served): it searches the places of
 * stubs/data/amap_pois.json whose name or type holds the keyword, within the bound's radius of its centre, nearest
 * first, a page at a time. A keyword that no place holds ("随意") matches none.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        /** The stand-in's data has no cities: searches are bound by distance only. */
        public void setCityLimit(boolean limit) { }
        /** The stand-in always answers nearest first. */
        public void setDistanceSort(boolean sort) { }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public PoiResult searchPOI() throws AMapException {
        JSONArray places;
        try (InputStream in = PoiSearch.class.getResourceAsStream("/amap_pois.json")) {
            places = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new AMapException("POI data unreadable");
        }
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Object each : places) {
            JSONObject place = (JSONObject) each;
            LatLonPoint point = new LatLonPoint(place.getDoubleValue("lat"), place.getDoubleValue("lng"));
            boolean named = place.getString("title").contains(query.keyword) || place.getString("type").contains(query.keyword);
            if (named && (bound == null || distance(bound.center, point) <= bound.radiusInMeters)) {
                found.add(new PoiItem(place.getString("title"), point));
            }
        }
        if (bound != null) {
            found.sort(Comparator.comparingDouble(p -> distance(bound.center, p.getLatLonPoint())));
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
    }

    /** Searches on a worker thread and answers on the main thread, with code 1000 for success. */
    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                PoiResult result = searchPOI();
                main.post(() -> listener.onPoiSearched(result, 1000));
            } catch (AMapException e) {
                main.post(() -> listener.onPoiSearched(null, 1900));
            }
        }).start();
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
