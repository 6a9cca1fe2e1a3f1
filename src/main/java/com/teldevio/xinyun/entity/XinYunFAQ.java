/*
 * Parses one customer service question from JSON, including a nested list of icon entries built as
 * ItemIcons objects from the "iconlist" array.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of the customer service centre. getIcon is the single icon file id, getIcons the
 * pictures shown on the question's page.
 */
public class XinYunFAQ implements EntityImp {
	private int id;
	private String faqName;
	private String miaoShu;
	private String icon;
	/**
	 * Declared as ArrayList: getIcons hands it out as a List, but setIcons still demands an
	 * ArrayList.
	 */
	private ArrayList<ItemIcons> icons;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFaqName() {
		return faqName;
	}

	public void setFaqName(String faqName) {
		this.faqName = faqName;
	}

	public String getMiaoShu() {
		return miaoShu;
	}

	public void setMiaoShu(String miaoShu) {
		this.miaoShu = miaoShu;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns the field itself, not a copy, so a caller that changes the list changes this
	 * question's icons.
	 */
	public List<ItemIcons> getIcons() {
		return icons;
	}

	public void setIcons(ArrayList<ItemIcons> icons) {
		this.icons = icons;
	}

	@Override
	public XinYunFAQ newObject() {
		return new XinYunFAQ();
	}

	@Override
	public void praseFromJson(JsonUtils jsonUtils) {
		id = jsonUtils.getInt("id");
		faqName = jsonUtils.getString("name");
		miaoShu = jsonUtils.getString("miaoshu");
		icon = jsonUtils.getString("icon");
		// A fresh ItemIcons is passed to getEntityList as the element template. The result is cast
		// to ArrayList, so anything else would throw ClassCastException here.
		icons = (ArrayList<ItemIcons>) jsonUtils.getEntityList("iconlist", new ItemIcons());
	}

}
