/*
 * Holds one bus line entry parsed from JSON, with a media id, bus name, star name and icon string,
 * plus a clicked flag for the UI. praseFromJson fills only the four JSON-backed fields, writing
 * them directly rather than through setters.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class BusXianLu implements EntityImp{
	/**
	 * Stays 0 until praseFromJson or setMediaId sets it.
	 */
	private int mediaId = 0;
	private String busName;
	private String starName;
	private String icon;
	/**
	 * Not read from JSON. It starts false and changes only through setIsClicked.
	 */
	private boolean isClicked = false;
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean getIsClicked() {
		return isClicked;
	}

	public void setIsClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	public int getMediaId() {
		return mediaId;
	}

	public void setMediaId(int mediaId) {
		this.mediaId = mediaId;
	}

	public String getBusName() {
		return busName;
	}

	public void setBusName(String busName) {
		this.busName = busName;
	}

	public String getStarName() {
		return starName;
	}

	public void setStarName(String starName) {
		this.starName = starName;
	}

	@Override
	public BusXianLu newObject() {
		return new BusXianLu();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		// Reads media_id, bus_name, star_name and icon. isClicked is left as it was.
		mediaId = jsonUtils.getInt("media_id");
		busName = jsonUtils.getString("bus_name");
		starName = jsonUtils.getString("star_name");
		icon = jsonUtils.getString("icon");
	}

}
