/*
 * Parses one guide-page record from JSON into plain fields. url and mediaid are both read on every
 * parse, whatever the type, so the one the type does not use simply holds whatever the server
 * sent.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A page of the start guide. Type 1 opens the media getMediaid, type 2 opens the web address
 * getUrl, which comes without "http://".
 */
public class Guidance implements EntityImp {
	private int id;
	private int icon;
	private int type;
	private String url;
	private int mediaid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getMediaid() {
		return mediaid;
	}

	public void setMediaid(int mediaid) {
		this.mediaid = mediaid;
	}

	@Override
	public Guidance newObject() {
		return new Guidance();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		// Fields are read in declaration order; mediaid is the only field whose key ("media_id")
		// differs from its name.
		id = jsonUtils.getInt("id");
		icon = jsonUtils.getInt("icon");
		type = jsonUtils.getInt("type");
		url = jsonUtils.getString("url");
		mediaid = jsonUtils.getInt("media_id");
	}

}
