/*
 * Entity for one map area. praseFromJson fills its id, name, centre coordinates and landmark count
 * from a JsonUtils. newObject lets JsonUtils use an instance as a prototype when it builds lists
 * of areas.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * An area of the map with its centre and the number of landmarks in it.
 */
public class AreaBean implements EntityImp {
    private int areaId; //区域id
    private String areaName; //区域名
    private double areaLat; //区域纬度
    private double areaLng; //区域经度
    private int dibiaoCount; //区域中的地标数

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public double getAreaLat() {
        return areaLat;
    }

    public void setAreaLat(double areaLat) {
        this.areaLat = areaLat;
    }

    public double getAreaLng() {
        return areaLng;
    }

    public void setAreaLng(double areaLng) {
        this.areaLng = areaLng;
    }

    public int getDibiaoCount() {
        return dibiaoCount;
    }

    public void setDibiaoCount(int dibiaoCount) {
        this.dibiaoCount = dibiaoCount;
    }

    /**
     * Returns a fresh empty instance; JsonUtils calls this on a prototype and parses into the
     * result.
     */
    @Override
    public AreaBean newObject() {
        return new AreaBean();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // Reads the keys area_id, area_name, lat, lng and dibiao_count. Any missing key leaves 0,
        // an empty string or 0.0 rather than throwing.
        areaId = jsonUtils.getInt("area_id");
        areaName = jsonUtils.getString("area_name");
        // getDouble reads a missing lat as 0.0, not NaN.
        areaLat = jsonUtils.getDouble("lat");
        areaLng = jsonUtils.getDouble("lng");
        dibiaoCount = jsonUtils.getInt("dibiao_count");
    }

    /**
     * Debug text that lists every field.
     */
    @Override
    public String toString() {
        return "AreaBean{" +
                "areaId=" + areaId +
                ", areaName='" + areaName + '\'' +
                ", areaLat=" + areaLat +
                ", areaLng=" + areaLng +
                ", dibiaoCount=" + dibiaoCount +
                '}';
    }
}
