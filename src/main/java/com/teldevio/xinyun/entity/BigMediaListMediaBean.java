/*
 * Entity for one billboard list row, filled by praseFromJson from the keys id, title, address,
 * size, icon and mark_name. newObject supplies fresh instances when JsonUtils builds a list from a
 * prototype.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A row of the billboard list: the media's title, address, size, icon and landmark name.
 */
public class BigMediaListMediaBean implements EntityImp {
    private int id;
    private String title;
    private String address;
    private String size;
    /**
     * The icon is held as an int; the adapters turn it into a string for the image URL.
     */
    private int icon;
    private String markName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    /**
     * Creates the empty object that JsonUtils fills; the receiver's own fields are left untouched.
     */
    @Override
    public BigMediaListMediaBean newObject() {
        return new BigMediaListMediaBean();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // Missing keys give 0 for id and icon and an empty string for the text fields, so the
        // getters never return null after parsing.
        id = jsonUtils.getInt("id");
        title = jsonUtils.getString("title");
        address = jsonUtils.getString("address");
        size = jsonUtils.getString("size");
        icon = jsonUtils.getInt("icon");
        markName = jsonUtils.getString("mark_name");
    }

    /**
     * Debug text with every field.
     */
    @Override
    public String toString() {
        return "BigMediaListMediaBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", size='" + size + '\'' +
                ", icon=" + icon +
                ", markName='" + markName + '\'' +
                '}';
    }
}
