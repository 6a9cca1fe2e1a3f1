/*
 * Models one media entry from the server as flat string, int and boolean fields plus two icon
 * lists, all filled by praseFromJson. Parsing reads each scalar key straight into its field, then
 * builds both icon lists and appends the site icons to the media icon list, so after parsing
 * getMediaicon covers both sources. newObject supplies a blank instance, and toString prints a
 * subset of the fields.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

/**
 * @description 对应 服务器返回的json
 * 
 */
public class MediaInfo implements EntityImp {

	/**
	 * The scalar fields below are copied from JSON keys of the same name; state, size and nums are
	 * kept as strings with no parsing.
	 */
	private String state;

	private String size;

	private String nums;

	// 描述
	private String miaoshu;

	private String sales_name;

	private String sales_phone;

	private String sales_email;

	/**
	 * Read with getInt, unlike the sales name, phone and email, which stay strings.
	 */
	private int sales_id;

	private String title;

	private String type;

	private String mark_name;

	// 商圈
	private String shangquan;

	// 起始站
	private String bus_start_station;

	// 终点站
	private String bus_end_station;

	// 经过站
	private String bus_across_station;

	private String car_type;

	// 观光类型
	private String guanguang_type;

	private String star_menu;

	// 是否是收藏
	private boolean followed;

	/**
	 * Set only by parsing the "hide" string: true when that string is exactly "1", false for any
	 * other text.
	 */
	private boolean hide;

	// 主键id
	private int id;

	/**
	 * Once praseFromJson returns, this is non-null and holds the "iconlist" items followed by
	 * every "siteiconlist" item.
	 */
	private ArrayList<ItemIcons> mediaicon;

	/**
	 * Keeps the "siteiconlist" items as parsed, and may be null; the same ItemIcons objects are
	 * also appended to mediaicon.
	 */
	private ArrayList<ItemIcons> siteicon;

	public String getSales_email() {
		return sales_email;
	}

	public void setSales_email(String sales_email) {
		this.sales_email = sales_email;
	}

	public String getAddress() {
		return address;
	}

	public int getSales_id() {
		return sales_id;
	}

	public void setSales_id(int sales_id) {
		this.sales_id = sales_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public ArrayList<ItemIcons> getMediaicon() {
		return mediaicon;
	}

	public void setMediaicon(ArrayList<ItemIcons> mediaicon) {
		this.mediaicon = mediaicon;
	}

	public ArrayList<ItemIcons> getSiteicon() {
		return siteicon;
	}

	public void setSiteicon(ArrayList<ItemIcons> siteicon) {
		this.siteicon = siteicon;
	}

	private String address;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getMiaoshu() {
		return miaoshu;
	}

	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}

	public String getSales_name() {
		return sales_name;
	}

	public void setSales_name(String sales_name) {
		this.sales_name = sales_name;
	}

	public String getSales_phone() {
		return sales_phone;
	}

	public void setSales_phone(String sales_phone) {
		this.sales_phone = sales_phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBus_start_station() {
		return bus_start_station;
	}

	public void setBus_start_station(String bus_start_station) {
		this.bus_start_station = bus_start_station;
	}

	public String getMark_name() {
		return mark_name;
	}

	public void setMark_name(String mark_name) {
		this.mark_name = mark_name;
	}

	public String getBus_end_station() {
		return bus_end_station;
	}

	public void setBus_end_station(String bus_end_station) {
		this.bus_end_station = bus_end_station;
	}

	public boolean isHide() {
		return hide;
	}

	public void setHide(boolean hide) {
		this.hide = hide;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean collected) {
		this.followed = collected;
	}

	public String getShangquan() {
		return shangquan;
	}

	public void setShangquan(String shangquan) {
		this.shangquan = shangquan;
	}

	public String getBus_across_station() {
		return bus_across_station;
	}

	public void setBus_across_station(String bus_across_station) {
		this.bus_across_station = bus_across_station;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getGuanguang_type() {
		return guanguang_type;
	}

	public void setGuanguang_type(String guanguang_type) {
		this.guanguang_type = guanguang_type;
	}

	public String getStar_menu() {
		return star_menu;
	}

	public void setStar_menu(String star_menu) {
		this.star_menu = star_menu;
	}

	@Override
	public MediaInfo newObject() {
		return new MediaInfo();
	}

	/**
	 * Overwrites every field from the JSON object; the two icon lists come from the keys
	 * "iconlist" and "siteiconlist".
	 */
	@Override
	public void praseFromJson(JsonUtils jsonObjectUtils) {
		this.id = jsonObjectUtils.getInt("id");
		this.sales_id = jsonObjectUtils.getInt("sales_id");
		this.title = jsonObjectUtils.getString("title");
		this.mark_name = jsonObjectUtils.getString("mark_name");
		this.address = jsonObjectUtils.getString("address");
		this.state = jsonObjectUtils.getString("state");
		this.size = jsonObjectUtils.getString("size");
		this.nums = jsonObjectUtils.getString("nums");
		this.miaoshu = jsonObjectUtils.getString("miaoshu");
		this.sales_name = jsonObjectUtils.getString("sales_name");
		this.sales_phone = jsonObjectUtils.getString("sales_phone");
		this.sales_email = jsonObjectUtils.getString("sales_email");
		this.type = jsonObjectUtils.getString("type");
		this.bus_start_station = jsonObjectUtils
				.getString("bus_start_station");
		this.bus_end_station = jsonObjectUtils.getString("bus_end_station");
		this.shangquan = jsonObjectUtils.getString("shangquan");
		this.bus_across_station = jsonObjectUtils
				.getString("bus_across_station");
		this.car_type = jsonObjectUtils.getString("car_type");
		this.guanguang_type = jsonObjectUtils.getString("guanguang_type");
		this.star_menu = jsonObjectUtils.getString("star_menu");
		this.followed = jsonObjectUtils.getBoolean("followed");

		// Calls equals on the value returned for "hide", so it relies on that value being a
		// non-null string; "1" gives true, while "0" or "" give false.
		this.hide = jsonObjectUtils.getString("hide").equals("1");

		// A fresh ItemIcons is passed as the second argument for each list, and each result is
		// cast to ArrayList to fit the field type.
		this.mediaicon = (ArrayList<ItemIcons>) jsonObjectUtils
				.getEntityList("iconlist", new ItemIcons());
		this.siteicon = (ArrayList<ItemIcons>) jsonObjectUtils
				.getEntityList("siteiconlist", new ItemIcons());
		// Makes sure a list exists before addAll, so site icons can still be merged when
		// "iconlist" yields null.
		if (mediaicon == null) {
			mediaicon = new ArrayList<ItemIcons>();
		}
		// 站点图标并入媒体图标列表
		if (siteicon != null) {
			// Appends in place to mediaicon's list. For example, 2 media icons and 3 site icons
			// give a mediaicon of 5 with the site icons last, while siteicon still holds its 3.
			mediaicon.addAll(siteicon);
		}

	}

	/**
	 * Prints mark_name under the label name and leaves out id, title, type, the bus, car and sales
	 * email fields. After parsing, site icons show in both mediaicon and siteicon.
	 */
	@Override
	public String toString() {
		return "MediaInfo{" + "name='" + mark_name + '\'' + ", address='"
				+ address + '\'' + ", mediaicon=" + mediaicon
				+ ", siteicon=" + siteicon + ", state='" + state + '\''
				+ ", size='" + size + '\'' + ", nums='" + nums + '\''
				+ ", miaoshu='" + miaoshu + '\'' + ", sales_name='"
				+ sales_name + '\'' + ", sales_phone='" + sales_phone + '\''
				+ '}';
	}
}
