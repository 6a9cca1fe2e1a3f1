/*
 * Holds one icon-list row read from a JSON object: praseFromJson copies four keys into fields, and
 * newObject hands out a blank instance of the same type.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class IconList implements EntityImp {
	private String createTime;
	private int iconlistid;
	private int mediaid;
	private int icon;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIconlistid(int iconlistid) {
		this.iconlistid = iconlistid;
	}

	public int getIconlistid() {
		return iconlistid;
	}

	public void setMediaid(int mediaid) {
		this.mediaid = mediaid;
	}

	public int getMediaid() {
		return mediaid;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	@Override
	public IconList newObject() {
		return new IconList();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		// The JSON key "id" lands in iconlistid, not in a field named id; the other three keys are
		// read under their own names.
		this.iconlistid = jsonUtils.getInt("id");
		this.mediaid = jsonUtils.getInt("media_id");
		this.icon = jsonUtils.getInt("icon");
		this.createTime = jsonUtils.getString("create_time");

	}

}
