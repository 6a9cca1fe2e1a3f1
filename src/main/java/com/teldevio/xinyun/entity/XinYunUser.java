package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * The logged-in user, parsed from "data.info" of User_Login and User_Info. ClientApp stores it
 * with Gson, so it keeps plain fields and a no-arg constructor. The token is not part of "info":
 * callers set it from "data.token".
 */
public class XinYunUser implements EntityImp {
	private int id;
	private String token;
	private String nickname;
	private String company;
	private String phone;
	private String address;
	private String avatar;

	public XinYunUser() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public XinYunUser newObject() {
		return new XinYunUser();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		id = jsonUtils.getInt("id");
		nickname = jsonUtils.getString("nickname");
		company = jsonUtils.getString("company");
		phone = jsonUtils.getString("phone");
		address = jsonUtils.getString("address");
		avatar = jsonUtils.getString("avatar");
	}

}
