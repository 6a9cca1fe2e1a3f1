// Stand-in of the AMap search SDK for running the app here.
package com.amap.api.services.busline;

/** What BusLineSearch looks for: a line name or a line id, in a city, one page of results. */
public class BusLineQuery {

    public enum SearchType {
        BY_LINE_NAME, BY_LINE_ID
    }

    final String queryString;
    private final SearchType category;
    final String city;
    int pageNumber;
    int pageSize = 10;

    public BusLineQuery(String queryString, SearchType category, String city) {
        this.queryString = queryString;
        this.category = category;
        this.city = city;
    }

    public SearchType getCategory() {
        return category;
    }

    /** Pages count from 0. */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BusLineQuery)) {
            return false;
        }
        BusLineQuery other = (BusLineQuery) o;
        return same(queryString, other.queryString) && category == other.category
                && same(city, other.city) && pageNumber == other.pageNumber
                && pageSize == other.pageSize;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (queryString == null ? 0 : queryString.hashCode()) * 31 + (category == null ? 0 : category.hashCode());
    }
}
