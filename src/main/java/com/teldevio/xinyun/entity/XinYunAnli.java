/*
 * Holds one entry parsed from JSON: id, type, name, description, creation time and an icon list
 * from "iconlist", with newObject giving a blank instance.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class XinYunAnli implements EntityImp {
	private int id;
	private int type;
	/**
	 * Filled from the JSON key "name", not "anLiName".
	 */
	private String anLiName;
	private String miaoShu;
	private String createTime;
	/**
	 * Holds whatever getEntityList returns for "iconlist", cast to ArrayList; unlike MediaInfo, no
	 * empty list is substituted when it is null.
	 */
	private ArrayList<ItemIcons> icon;

	public String getAnLiName() {
		return anLiName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMiaoShu() {
		return miaoShu;
	}

	public void setMiaoShu(String miaoShu) {
		this.miaoShu = miaoShu;
	}

	public ArrayList<ItemIcons> getIcon() {
		return icon;
	}

	public void setIcon(ArrayList<ItemIcons> icon) {
		this.icon = icon;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setAnLiName(String anLiName) {
		this.anLiName = anLiName;
	}

	@Override
	public XinYunAnli newObject() {

		return new XinYunAnli();
	}

	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {
		this.anLiName = jsonObjectUtils.getString("name");
		this.type = jsonObjectUtils.getInt("type");
		this.miaoShu = jsonObjectUtils.getString("miaoshu");
		this.id = jsonObjectUtils.getInt("id");
		this.createTime = jsonObjectUtils.getString("create_time");
		// A fresh ItemIcons is passed as the second argument, and the result is cast to
		// ArrayList<ItemIcons> to fit the field.
		this.icon = (ArrayList<ItemIcons>) jsonObjectUtils.getEntityList(
				"iconlist", new ItemIcons());

	}

}
