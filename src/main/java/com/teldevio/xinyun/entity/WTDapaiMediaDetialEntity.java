/*
 * Maps a point record from a JSON object and onto the Sugar ORM table dapai_media_detail_tb. Each
 * column is a String field tagged with its column name, and praseFromJson fills the inherited
 * record id plus twenty-three of those fields from JSON keys of the same name. The ten attr
 * columns are declared and have accessors but are not read from JSON, so a freshly parsed object
 * leaves them null. The class is marked deprecated.
 */
package com.teldevio.xinyun.entity;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * 大牌点位列表项
 */
@Deprecated
@Table(name = "dapai_media_detail_tb")
public class WTDapaiMediaDetialEntity extends SugarRecord implements
		EntityImp
{
	@Column(name = "title")
	String title;
	/**
	 * Fields have package access, so code in the same package can read or write them without the
	 * accessors.
	 */
	@Column(name = "order_id")
	String order_id;
	@Column(name = "address")
	String address;
	@Column(name = "state")
	String state;
	@Column(name = "size")
	String size;
	/**
	 * Read from "juli" and stored as text; nothing in this class computes it.
	 */
	@Column(name = "juli")
	String juli;
	@Column(name = "thumbnail")
	String thumbnail;
	@Column(name = "nums")
	String nums;
	@Column(name = "miaoshu")
	String miaoshu;
	@Column(name = "city_name")
	String city_name;
	@Column(name = "area_name")
	String area_name;
	/**
	 * Coordinates are held as strings exactly as received, so convert them before any numeric use.
	 */
	@Column(name = "area_lng")
	String area_lng;
	@Column(name = "area_lat")
	String area_lat;
	/**
	 * Read from "mark_name", the same key MediaInfo reads into its own mark_name.
	 */
	@Column(name = "mark_name")
	String mark_name;
	/**
	 * Same string form as the area coordinates, here for the mark location.
	 */
	@Column(name = "mark_lng")
	String mark_lng;
	@Column(name = "mark_lat")
	String mark_lat;
	/**
	 * Menu ids are strings here, not numbers, matching how they are parsed and stored.
	 */
	@Column(name = "menu_first_id")
	String menu_first_id;
	/**
	 * Pairs with menu_first_id; both come from the same parse and are not checked against each
	 * other.
	 */
	@Column(name = "menu_first_name")
	String menu_first_name;
	@Column(name = "menu_second_id")
	String menu_second_id;
	@Column(name = "menu_second_name")
	String menu_second_name;
	/**
	 * Unlike MediaInfo's int sales_id, this id is kept as a String.
	 */
	@Column(name = "sale_id")
	String sale_id;
	@Column(name = "sale_name")
	String sale_name;
	@Column(name = "sale_phone")
	String sale_phone;
	/**
	 * attr_01 to attr_10 are stored columns that praseFromJson never sets and toString never
	 * prints; within this class they are written only by their setters.
	 */
	@Column(name = "attr_01")
	String attr_01;
	@Column(name = "attr_02")
	String attr_02;
	@Column(name = "attr_03")
	String attr_03;
	@Column(name = "attr_04")
	String attr_04;
	@Column(name = "attr_05")
	String attr_05;
	@Column(name = "attr_06")
	String attr_06;
	@Column(name = "attr_07")
	String attr_07;
	@Column(name = "attr_08")
	String attr_08;
	@Column(name = "attr_09")
	String attr_09;
	@Column(name = "attr_10")
	String attr_10;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getSize()
	{
		return size;
	}

	public void setSize(String size)
	{
		this.size = size;
	}

	public String getJuli()
	{
		return juli;
	}

	public void setJuli(String juli)
	{
		this.juli = juli;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public String getNums()
	{
		return nums;
	}

	public void setNums(String nums)
	{
		this.nums = nums;
	}

	public String getMiaoshu()
	{
		return miaoshu;
	}

	public void setMiaoshu(String miaoshu)
	{
		this.miaoshu = miaoshu;
	}

	public String getCity_name()
	{
		return city_name;
	}

	public void setCity_name(String city_name)
	{
		this.city_name = city_name;
	}

	public String getArea_name()
	{
		return area_name;
	}

	public void setArea_name(String area_name)
	{
		this.area_name = area_name;
	}

	public String getArea_lng()
	{
		return area_lng;
	}

	public void setArea_lng(String area_lng)
	{
		this.area_lng = area_lng;
	}

	public String getArea_lat()
	{
		return area_lat;
	}

	public void setArea_lat(String area_lat)
	{
		this.area_lat = area_lat;
	}

	public String getMark_name()
	{
		return mark_name;
	}

	public void setMark_name(String mark_name)
	{
		this.mark_name = mark_name;
	}

	public String getMark_lng()
	{
		return mark_lng;
	}

	public void setMark_lng(String mark_lng)
	{
		this.mark_lng = mark_lng;
	}

	public String getMark_lat()
	{
		return mark_lat;
	}

	public void setMark_lat(String mark_lat)
	{
		this.mark_lat = mark_lat;
	}

	public String getMenu_first_id()
	{
		return menu_first_id;
	}

	public void setMenu_first_id(String menu_first_id)
	{
		this.menu_first_id = menu_first_id;
	}

	public String getMenu_first_name()
	{
		return menu_first_name;
	}

	public void setMenu_first_name(String menu_first_name)
	{
		this.menu_first_name = menu_first_name;
	}

	public String getMenu_second_id()
	{
		return menu_second_id;
	}

	public void setMenu_second_id(String menu_second_id)
	{
		this.menu_second_id = menu_second_id;
	}

	public String getMenu_second_name()
	{
		return menu_second_name;
	}

	public void setMenu_second_name(String menu_second_name)
	{
		this.menu_second_name = menu_second_name;
	}

	public String getSale_id()
	{
		return sale_id;
	}

	public void setSale_id(String sale_id)
	{
		this.sale_id = sale_id;
	}

	public String getSale_name()
	{
		return sale_name;
	}

	public void setSale_name(String sale_name)
	{
		this.sale_name = sale_name;
	}

	public String getSale_phone()
	{
		return sale_phone;
	}

	public void setSale_phone(String sale_phone)
	{
		this.sale_phone = sale_phone;
	}

	/**
	 * Null on any instance built by newObject and then praseFromJson, unless setAttr_01 was
	 * called.
	 */
	public String getAttr_01()
	{
		return attr_01;
	}

	public void setAttr_01(String attr_01)
	{
		this.attr_01 = attr_01;
	}

	public String getAttr_02()
	{
		return attr_02;
	}

	public void setAttr_02(String attr_02)
	{
		this.attr_02 = attr_02;
	}

	public String getAttr_03()
	{
		return attr_03;
	}

	public void setAttr_03(String attr_03)
	{
		this.attr_03 = attr_03;
	}

	public String getAttr_04()
	{
		return attr_04;
	}

	public void setAttr_04(String attr_04)
	{
		this.attr_04 = attr_04;
	}

	public String getAttr_05()
	{
		return attr_05;
	}

	public void setAttr_05(String attr_05)
	{
		this.attr_05 = attr_05;
	}

	public String getAttr_06()
	{
		return attr_06;
	}

	public void setAttr_06(String attr_06)
	{
		this.attr_06 = attr_06;
	}

	public String getAttr_07()
	{
		return attr_07;
	}

	public void setAttr_07(String attr_07)
	{
		this.attr_07 = attr_07;
	}

	public String getAttr_08()
	{
		return attr_08;
	}

	public void setAttr_08(String attr_08)
	{
		this.attr_08 = attr_08;
	}

	public String getAttr_09()
	{
		return attr_09;
	}

	public void setAttr_09(String attr_09)
	{
		this.attr_09 = attr_09;
	}

	/**
	 * Last of the ten attr accessors; like the rest it returns null unless its setter was called.
	 */
	public String getAttr_10()
	{
		return attr_10;
	}

	public void setAttr_10(String attr_10)
	{
		this.attr_10 = attr_10;
	}

	/**
	 * Returns a new unsaved record with every column field null and the inherited id unset.
	 */
	@Override
	public WTDapaiMediaDetialEntity newObject()
	{
		return new WTDapaiMediaDetialEntity();
	}

	/**
	 * Fills the fields through their setters in column order, starting with the inherited id; the
	 * attr columns are skipped.
	 */
	@Override
	public void praseFromJson(JsonUtils jsonUtils)
	{
		// The JSON "id" is read as a long and passed to SugarRecord's setId, so the server's id
		// becomes the record's primary key.
		setId(jsonUtils.getLong("id"));
		setTitle(jsonUtils.getString("title"));
		setOrder_id(jsonUtils.getString("order_id"));
		setAddress(jsonUtils.getString("address"));
		setState(jsonUtils.getString("state"));
		setSize(jsonUtils.getString("size"));
		setJuli(jsonUtils.getString("juli"));
		setThumbnail(jsonUtils.getString("thumbnail"));
		setNums(jsonUtils.getString("nums"));
		setMiaoshu(jsonUtils.getString("miaoshu"));
		setCity_name(jsonUtils.getString("city_name"));
		setArea_name(jsonUtils.getString("area_name"));
		setArea_lng(jsonUtils.getString("area_lng"));
		setArea_lat(jsonUtils.getString("area_lat"));
		setMark_name(jsonUtils.getString("mark_name"));
		setMark_lng(jsonUtils.getString("mark_lng"));
		setMark_lat(jsonUtils.getString("mark_lat"));
		setMenu_first_id(jsonUtils.getString("menu_first_id"));
		setMenu_first_name(jsonUtils.getString("menu_first_name"));
		setMenu_second_id(jsonUtils.getString("menu_second_id"));
		setMenu_second_name(jsonUtils.getString("menu_second_name"));
		setSale_id(jsonUtils.getString("sale_id"));
		setSale_name(jsonUtils.getString("sale_name"));
		// Last field read; the attr columns come after it in declaration order and are not read.
		setSale_phone(jsonUtils.getString("sale_phone"));

	}

	/**
	 * Lists the twenty-three parsed string fields in declaration order and leaves out the id and
	 * all ten attr columns.
	 */
	@Override
	public String toString()
	{
		return "WTDapaiMediaDetialEntity{" + "title='" + title + '\''
				+ ", order_id='" + order_id + '\'' + ", address='" + address + '\''
				+ ", state='" + state + '\'' + ", size='" + size + '\''
				+ ", juli='" + juli + '\'' + ", thumbnail='" + thumbnail + '\''
				+ ", nums='" + nums + '\'' + ", miaoshu='" + miaoshu + '\''
				+ ", city_name='" + city_name + '\'' + ", area_name='"
				+ area_name + '\'' + ", area_lng='" + area_lng + '\''
				+ ", area_lat='" + area_lat + '\'' + ", mark_name='"
				+ mark_name + '\'' + ", mark_lng='" + mark_lng + '\''
				+ ", mark_lat='" + mark_lat + '\'' + ", menu_first_id='"
				+ menu_first_id + '\'' + ", menu_first_name='" + menu_first_name
				+ '\'' + ", menu_second_id='" + menu_second_id + '\''
				+ ", menu_second_name='" + menu_second_name + '\''
				+ ", sale_id='" + sale_id + '\'' + ", sale_name='" + sale_name + '\''
				+ ", sale_phone='" + sale_phone + '\'' + '}';
	}
}
