// Stand-in of the AMap search SDK for running the app here.
package com.amap.api.services.busline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Bus line search over the lines in buslines.json (next to this class on the class path). A
 * line matches by name (ignoring case) or by id, and by city code when both have one. The
 * answer, empty when nothing matches, goes to the listener on the main thread with code 0.
 */
public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int code);
    }

    private static List<JSONObject> lines;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    /**
     * This stub ignores the context, which the AMap SDK uses for its network search.
     */
    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /**
     * In this stub the matching runs at once on the calling thread against buslines.json from the
     * class path, and only the callback is posted to the main thread; the AMap SDK sends the query
     * to its online service in the background instead.
     */
    public void searchBusLineAsyn() {
        final BusLineResult result = new BusLineResult(query, find(query));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBusLineSearched(result, 0);
                }
            }
        });
    }

    private static List<BusLineItem> find(BusLineQuery query) {
        List<BusLineItem> found = new ArrayList<BusLineItem>();
        String wanted = query.queryString == null ? "" : query.queryString.trim();
        try {
            for (JSONObject line : lines()) {
                boolean match = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID
                        ? line.getString("id").equals(wanted)
                        : line.getString("name").equalsIgnoreCase(wanted);
                String city = line.optString("city");
                if (match && (query.city == null || query.city.length() == 0
                        || city.length() == 0 || city.equals(query.city))) {
                    found.add(toItem(line));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("bad buslines.json", e);
        }
        if (query.pageSize <= 0) {
            return found;
        }
        int from = Math.min(found.size(), query.pageNumber * query.pageSize);
        return new ArrayList<BusLineItem>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    private static BusLineItem toItem(JSONObject line) throws JSONException {
        List<BusStationItem> stations = new ArrayList<BusStationItem>();
        JSONArray array = line.getJSONArray("stations");
        for (int i = 0; i < array.length(); i++) {
            JSONObject station = array.getJSONObject(i);
            stations.add(new BusStationItem(station.getString("name"),
                    new LatLonPoint(station.getDouble("lat"), station.getDouble("lng"))));
        }
        return new BusLineItem(line.getString("id"), line.getString("name"), stations);
    }

    private static synchronized List<JSONObject> lines() throws JSONException {
        if (lines == null) {
            JSONArray array = new JSONObject(read("buslines.json")).getJSONArray("lines");
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            lines = list;
        }
        return lines;
    }

    private static String read(String name) {
        InputStream in = BusLineSearch.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException(name + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
