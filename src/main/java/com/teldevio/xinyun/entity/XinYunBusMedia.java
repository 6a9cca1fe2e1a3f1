package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

/**
 * A bus media group (one tab of the bus media screen) with its bus lines from "media".
 */
public class XinYunBusMedia implements EntityImp {
	private int id;
	private String menuName;
	private ArrayList<BusXianLu> busXianLuList;
	/**
	 * isSelected is UI state only. It starts false and parsing never touches it.
	 */
	private boolean isSelected = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public ArrayList<BusXianLu> getBusXianLuList() {
		return busXianLuList;
	}

	public void setBusXianLuList(ArrayList<BusXianLu> busXianLuList) {
		this.busXianLuList = busXianLuList;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public XinYunBusMedia newObject() {
		return new XinYunBusMedia();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		id = jsonUtils.getInt("id");
		menuName = jsonUtils.getString("name");
		busXianLuList = (ArrayList<BusXianLu>) jsonUtils.getEntityList("media", new BusXianLu());
	}

}
