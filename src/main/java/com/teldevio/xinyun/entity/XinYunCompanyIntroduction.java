/*
 * Holds one introduction record parsed from JSON into string and int fields plus an icon list. It
 * reads the same keys as XinYunAnli but stores them under different field names.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class XinYunCompanyIntroduction implements EntityImp {
	/**
	 * Parsed as a string from "id", whereas XinYunAnli reads the same key as an int.
	 */
	private String companyId;
	private String companyName;
	private String comPanyMiaoShu;
	/**
	 * Filled from the JSON key "type" with getInt.
	 */
	private int requestType;
	private String recordCreateTime;
	/**
	 * Exposed through getItemIcons and setItemIcons rather than under the field name. It may be
	 * null when getEntityList returns null, since no default list is set.
	 */
	private ArrayList<ItemIcons> itemIconsList;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getComPanyMiaoShu() {
		return comPanyMiaoShu;
	}

	public void setComPanyMiaoShu(String comPanyMiaoShu) {
		this.comPanyMiaoShu = comPanyMiaoShu;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public String getRecordCreateTime() {
		return recordCreateTime;
	}

	public void setRecordCreateTime(String recordCreateTime) {
		this.recordCreateTime = recordCreateTime;
	}

	public ArrayList<ItemIcons> getItemIcons() {
		return itemIconsList;
	}

	public void setItemIcons(ArrayList<ItemIcons> itemIcons) {
		this.itemIconsList = itemIcons;
	}

	@Override
	public XinYunCompanyIntroduction newObject() {

		return new XinYunCompanyIntroduction();
	}

	/**
	 * Keys map as id to companyId, name to companyName, miaoshu to comPanyMiaoShu, type to
	 * requestType and create_time to recordCreateTime.
	 */
	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {
		this.companyId = jsonObjectUtils.getString("id");
		this.companyName = jsonObjectUtils.getString("name");
		this.comPanyMiaoShu = jsonObjectUtils.getString("miaoshu");
		this.requestType = jsonObjectUtils.getInt("type");
		this.recordCreateTime = jsonObjectUtils.getString("create_time");
		this.itemIconsList = (ArrayList<ItemIcons>) jsonObjectUtils
				.getEntityList("iconlist", new ItemIcons());

	}

}
