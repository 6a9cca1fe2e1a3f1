/*
 * Wraps a single icon number read from the JSON key "icon"; lists of these are parsed for the
 * media, company, news and other entities here.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class ItemIcons implements EntityImp {
	private int iconid;

	public int getIconid() {
		return iconid;
	}

	public void setIconid(int iconid) {
		this.iconid = iconid;
	}

	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {

		this.iconid = jsonObjectUtils.getInt("icon");

	}

	@Override
	public ItemIcons newObject() {

		return new ItemIcons();
	}

}
