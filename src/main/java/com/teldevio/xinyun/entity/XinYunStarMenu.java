/*
 * Data holder for one star menu entry, an id and a name, filled through EntityImp: newObject gives
 * a blank instance and praseFromJson copies the id from "bus_star_menu_id" and the name from
 * "bus_star_menu_name".
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class XinYunStarMenu  implements EntityImp{

	/**
	 * Stays 0 until praseFromJson runs.
	 */
	private int busStarMenuID = 0 ;
	
	
	private String busStarMenuName ;
	
	public int getBusStarMenuID() {
		return busStarMenuID;
	}

	public void setBusStarMenuID(int busStarMenuID) {
		this.busStarMenuID = busStarMenuID;
	}

	public String getBusStarMenuName() {
		return busStarMenuName;
	}

	public void setBusStarMenuName(String busStarMenuName) {
		this.busStarMenuName = busStarMenuName;
	}

	@Override
	public XinYunStarMenu newObject() {
		return new XinYunStarMenu();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		busStarMenuID = jsonUtils.getInt("bus_star_menu_id");
		busStarMenuName = jsonUtils.getString("bus_star_menu_name");
			
	}

}
