/*
 * Holds one area entry parsed from JSON: an area id, an area name, a mark id and a list of media.
 * Like the other EntityImp beans, it is filled by praseFromJson, and newObject gives a fresh
 * instance that list parsing can fill.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class BigMediaListBean implements EntityImp {

    /**
     * Read from the JSON key area_id.
     */
    private int area_id;
    private String area;
    private int mark_id;

    private ArrayList<BigMediaListMediaBean> media;

    public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public int getMark_id() {
		return mark_id;
	}

	public void setMark_id(int mark_id) {
		this.mark_id = mark_id;
	}

	public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<BigMediaListMediaBean> getMedia() {
        return media;
    }

    public void setMedia(ArrayList<BigMediaListMediaBean> media) {
        this.media = media;
    }

    /**
     * Returns a new, empty instance each time, so every parsed element gets its own object.
     */
    @Override
    public BigMediaListBean newObject() {
        return new BigMediaListBean();
    }


    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        setArea_id(jsonUtils.getInt("area_id"));
        setMark_id(jsonUtils.getInt("mark_id"));
        setArea(jsonUtils.getString("area"));
        // Each element of the media array is parsed into a new BigMediaListMediaBean. Whatever
        // getEntityList returns is cast to ArrayList and stored without any null check.
        setMedia((ArrayList<BigMediaListMediaBean>) jsonUtils.getEntityList("media", new BigMediaListMediaBean()));
    }
}
