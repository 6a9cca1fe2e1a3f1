/*
 * Holds a menu entry parsed from JSON, with an id, a name and a list of submenus, plus a click
 * flag kept only on the client. After praseFromJson runs, the submenu list is never null, because
 * a missing list is replaced with an empty one.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class DapaiMenu implements EntityImp{
	private int menuId;
	private String menuName;
	/**
	 * Not filled from JSON. It is false on a new object and changes only through setIsOnClick.
	 */
	private boolean isOnClick = false;
	
	private ArrayList<DaPaiSubMenu> subMenuList;
	
	
	
	public boolean getIsOnClick() {
		return isOnClick;
	}

	public void setIsOnClick(boolean isOnClick) {
		this.isOnClick = isOnClick;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public ArrayList<DaPaiSubMenu> getSubMenuList() {
		return subMenuList;
	}

	public void setSubMenuList(ArrayList<DaPaiSubMenu> subMenuList) {
		this.subMenuList = subMenuList;
	}

	

	@Override
	public DapaiMenu newObject() {
		return new DapaiMenu();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		menuId = jsonUtils.getInt("id");
		menuName = jsonUtils.getString("name");
		// The id and name come from the keys id and name, and each element of submenulist becomes
		// a new DaPaiSubMenu.
		subMenuList = (ArrayList<DaPaiSubMenu>) jsonUtils.getEntityList(
				"submenulist", new DaPaiSubMenu());
		// An empty list is used in place of null, so callers can iterate or read the size without
		// a null check.
		if(subMenuList == null){
			subMenuList = new ArrayList<DaPaiSubMenu>();
		}
	}

}
