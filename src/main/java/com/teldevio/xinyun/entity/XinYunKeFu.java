/*
 * Holds the customer service contact's nickname, email and phone, all read as strings from JSON
 * and printed by toString.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * The customer service contact, parsed from "data.kefu".
 */
public class XinYunKeFu implements EntityImp {
	private String nickname;
	private String email;
	private String phone;

	/**
	 * newObject relies on this no-arg constructor. Keep it if other constructors are added, since
	 * Java drops the implicit default constructor once any constructor is declared.
	 */
	public XinYunKeFu() {
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public XinYunKeFu newObject() {
		return new XinYunKeFu();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		// The keys match the field names exactly. phone is kept as text, so leading zeros or a
		// plus sign survive.
		nickname = jsonUtils.getString("nickname");
		email = jsonUtils.getString("email");
		phone = jsonUtils.getString("phone");
	}

	@Override
	public String toString() {
		return "XinYunKeFu{" +
				"nickname='" + nickname + '\'' +
				", email='" + email + '\'' +
				", phone='" + phone + '\'' +
				'}';
	}
}
