/*
 * Carries one sub-menu entry of the billboard filter, read from a JSON object by praseFromJson.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A sub-menu of a billboard menu (DapaiMenu "submenulist").
 */
public class DaPaiSubMenu implements EntityImp{
	private int subMenuId;
	private String subMenuName;

	public int getSubMenuId() {
		return subMenuId;
	}

	public void setSubMenuId(int subMenuId) {
		this.subMenuId = subMenuId;
	}

	public String getSubMenuName() {
		return subMenuName;
	}

	public void setSubMenuName(String subMenuName) {
		this.subMenuName = subMenuName;
	}

	@Override
	public DaPaiSubMenu newObject() {
		return new DaPaiSubMenu();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		// The JSON keys are the short "id" and "name", not the field names, so renaming subMenuId
		// or subMenuName must leave these keys unchanged.
		subMenuId = jsonUtils.getInt("id");
		subMenuName = jsonUtils.getString("name");
	}

}
