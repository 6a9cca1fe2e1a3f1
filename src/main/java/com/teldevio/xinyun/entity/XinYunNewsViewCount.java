/*
 * Holds one news item parsed from JSON: id, headline, description, creation time and icon list,
 * with newObject giving a blank instance.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.List;

public class XinYunNewsViewCount implements EntityImp {
	/**
	 * The only field read with getInt; headline, description and creation time are read as
	 * strings.
	 */
	private int id;
	private String headline;
	/**
	 * Declared as List, so the getEntityList result is assigned without the ArrayList cast used by
	 * the other entities.
	 */
	private List<ItemIcons> newsIcons;
	private String newsMiaoShu;
	private String newsCreateTime;

	public List<ItemIcons> getNewsIcons() {
		return newsIcons;
	}

	public void setNewsIcons(List<ItemIcons> newsIcons) {
		this.newsIcons = newsIcons;
	}

	public String getNewsMiaoShu() {
		return newsMiaoShu;
	}

	public void setNewsMiaoShu(String newsMiaoShu) {
		this.newsMiaoShu = newsMiaoShu;
	}

	public String getNewsCreateTime() {
		return newsCreateTime;
	}

	public void setNewsCreateTime(String newsCreateTime) {
		this.newsCreateTime = newsCreateTime;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getHeadline() {
		return headline;
	}

	@Override
	public XinYunNewsViewCount newObject() {

		return new XinYunNewsViewCount();
	}

	/**
	 * headline comes from key "name".
	 * newsIcons holds whatever getEntityList returns, with no null fallback, and "type" is not
	 * read.
	 */
	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {
		id = jsonObjectUtils.getInt("id");
		headline = jsonObjectUtils.getString("name");
		newsCreateTime = jsonObjectUtils.getString("create_time");
		// The JSON key "miaoshu" feeds newsMiaoShu, and "create_time" feeds newsCreateTime.
		newsMiaoShu = jsonObjectUtils.getString("miaoshu");
		newsIcons = jsonObjectUtils.getEntityList("iconlist", new ItemIcons());

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
