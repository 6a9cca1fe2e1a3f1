package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * One bus media entry, holding its id, its order id and the route's start and end stations, filled
 * from JSON.
 */
public class BusMediaListMediaBean implements EntityImp{
	
	private String order_id;
	private int id;
    private String busStartsTation;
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

    public String getBusStartsTation() {
        return busStartsTation;
    }

    public void setBusStartsTation(String busStartsTation) {
        this.busStartsTation = busStartsTation;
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

    @Override
    public BusMediaListMediaBean newObject() {
        return new BusMediaListMediaBean();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // The JSON keys are snake_case and differ from the field names, for example
        // "bus_start_station" fills busStartsTation. Renaming a field does not change parsing, but
        // renaming a key does.
        setId(jsonUtils.getInt("id"));
        setBusStartsTation(jsonUtils.getString("bus_start_station"));
        setBusname(jsonUtils.getString("bus_name"));
        setBusEndStation(jsonUtils.getString("bus_end_station"));
        setOrder_id(jsonUtils.getString("order_id"));
    }
}
