// Stand-in of the AMap search SDK for running the app here.
package com.amap.api.services.busline;

import java.util.List;

/** The answer to a BusLineQuery: the query and the lines found (empty when none match). */
public class BusLineResult {

    private final BusLineQuery query;
    private final List<BusLineItem> busLines;

    BusLineResult(BusLineQuery query, List<BusLineItem> busLines) {
        this.query = query;
        this.busLines = busLines;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }
}
