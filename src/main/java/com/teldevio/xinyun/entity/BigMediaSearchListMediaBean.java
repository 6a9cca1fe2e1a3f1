/*
 * Holds one billboard search hit, filled field by field from a JSON object through praseFromJson
 * and read back through plain getters and setters.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A row of the billboard search results: the media's title, address, size and icon.
 */
public class BigMediaSearchListMediaBean implements EntityImp {
    private int id;
    private String title;
    private String address;
    /**
     * size is kept as the raw text the server sends; it is never parsed into numbers.
     */
    private String size;
    /**
     * icon is an integer read with getInt, not a URL string.
     */
    private int icon;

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

    @Override
    public BigMediaSearchListMediaBean newObject() {
        return new BigMediaSearchListMediaBean();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // Every JSON key here matches its field name one to one, so a renamed field must keep its
        // old key string.
        id = jsonUtils.getInt("id");
        title = jsonUtils.getString("title");
        address = jsonUtils.getString("address");
        size = jsonUtils.getString("size");
        icon = jsonUtils.getInt("icon");
    }

}
