package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * One message of the online service chat. Two messages are equal when their ids are equal, so
 * list.removeAll drops the messages already shown.
 */
public class XinYunMail implements EntityImp {
	private String id;
	private String content;
	private String time = "";
	private boolean isSelf = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * true when the message was sent by this user.
	 */
	public boolean getisSelf() {
		return isSelf;
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	@Override
	public XinYunMail newObject() {
		return new XinYunMail();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		id = jsonUtils.getString("id");
		content = jsonUtils.getString("content");
		time = jsonUtils.getString("time");
		isSelf = jsonUtils.getBoolean("is_self");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof XinYunMail)) {
			return false;
		}
		XinYunMail other = (XinYunMail) o;
		return id == null ? other.id == null : id.equals(other.id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

}
