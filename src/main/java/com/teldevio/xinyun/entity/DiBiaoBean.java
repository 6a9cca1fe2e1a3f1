/*
 * Holds a landmark parsed from JSON: its id, name, longitude, latitude, the area it belongs to,
 * and the media at that landmark. The media list is kept non-null in two places. praseFromJson
 * replaces a null result with an empty list, and the getter creates one if a setter call has left
 * it null. toString prints every field except the media list.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class DiBiaoBean implements EntityImp {
    /**
     * Parsed from the JSON key id, not mark_id.
     */
    private int markId; //地标id
    private String markName; //地标名
    private double markLng; //地标经纬度 x 坐标
    private double markLat; //地标经纬度 y 坐标
    private int areaId; //地标所属区域Id
    private String areaName; //地标所属区域名
    /**
     * It can be null only after setSimpleMediaList(null). The getter then replaces it with a new,
     * empty list.
     */
    private ArrayList<SimpleMedia> simpleMediaList; //地标中的媒体

    public int getMarkId() {
        return markId;
    }

    public void setMarkId(int markId) {
        this.markId = markId;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public double getMarkLng() {
        return markLng;
    }

    public void setMarkLng(double markLng) {
        this.markLng = markLng;
    }

    public double getMarkLat() {
        return markLat;
    }

    public void setMarkLat(double markLat) {
        this.markLat = markLat;
    }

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

    public ArrayList<SimpleMedia> getSimpleMediaList() {
        // Created lazily, so the getter never returns null. The list it returns is the stored one,
        // so changes to it change this bean.
        if(simpleMediaList == null){
            simpleMediaList = new ArrayList<SimpleMedia>();
        }
        return simpleMediaList;
    }

    public void setSimpleMediaList(ArrayList<SimpleMedia> simpleMediaList) {
        this.simpleMediaList = simpleMediaList;
    }

    @Override
    public DiBiaoBean newObject() {
        return new DiBiaoBean();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // Keys: id, name, lng, lat, area_id and area_name, read in that order.
        markId = jsonUtils.getInt("id");
        markName = jsonUtils.getString("name");
        // lng and lat are read as doubles, so fractional coordinates are kept at full precision.
        markLng = jsonUtils.getDouble("lng");
        markLat = jsonUtils.getDouble("lat");
        areaId = jsonUtils.getInt("area_id");
        areaName = jsonUtils.getString("area_name");
        // Each element of the media array is parsed into a new SimpleMedia.
        simpleMediaList = (ArrayList<SimpleMedia>) jsonUtils.getEntityList("media", new SimpleMedia());
        if(simpleMediaList == null){
            simpleMediaList = new ArrayList<SimpleMedia>();
        }
    }

    /**
     * The media list is left out, so the output size does not grow with the number of media.
     */
    @Override
    public String toString() {
        return "DiBiaoBean{" +
                "markId=" + markId +
                ", markName='" + markName + '\'' +
                ", markLng=" + markLng +
                ", markLat=" + markLat +
                ", areaId=" + areaId +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
