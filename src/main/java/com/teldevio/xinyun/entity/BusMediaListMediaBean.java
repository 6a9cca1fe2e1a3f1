/*
 * Holds one bus media entry parsed from JSON: a numeric id, an order id kept as text, the bus
 * name, and its start and end stations. praseFromJson copies each snake_case JSON key into the
 * matching field through its setter, and newObject supplies fresh instances for list parsing.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class BusMediaListMediaBean implements EntityImp{
	
	/**
	 * Unlike id, this is read with getString, so it is kept as text.
	 */
	private String order_id;
	private int id;
    private String busStartStation;
    private String busname;
    private String busEndStation;
    public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusStartStation() {
        return busStartStation;
    }

    public void setBusStartStation(String busStartStation) {
        this.busStartStation = busStartStation;
    }

    public String getBusname() {
        return busname;
    }

    public void setBusname(String busname) {
        this.busname = busname;
    }

    public String getBusEndStation() {
        return busEndStation;
    }

    public void setBusEndStation(String busEndStation) {
        this.busEndStation = busEndStation;
    }

    /**
     * Gives a new empty bean for each element when a list of these is parsed.
     */
    @Override
    public BusMediaListMediaBean newObject() {
        return new BusMediaListMediaBean();
    }

    /**
     * Key to field mapping: id goes to id, bus_start_station to busStartStation, bus_name to
     * busname, bus_end_station to busEndStation, and order_id to orderId.
     */
    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        setId(jsonUtils.getInt("id"));
        setBusStartStation(jsonUtils.getString("bus_start_station"));
        setBusname(jsonUtils.getString("bus_name"));
        setBusEndStation(jsonUtils.getString("bus_end_station"));
        setOrder_id(jsonUtils.getString("order_id"));
    }
}
