/*
 * Stores one child media of a guide menu as parsed from JSON. orders carries the server's sort
 * key, and toString dumps all four fields.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A child media of a guide menu (GuideMediaInfo "media"). The list screen sorts by getOrders.
 */
public class SubMediaInfo implements EntityImp {
    private int id;
    private String title;
    /**
     * Only holds the server's sort key; this class neither sorts nor compares itself.
     */
    private int orders;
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

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public SubMediaInfo newObject() {
        return new SubMediaInfo();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // All four keys match the field names, so a new field needs one more getInt or getString
        // line here.
        id = jsonUtils.getInt("id");
        title = jsonUtils.getString("title");
        orders = jsonUtils.getInt("orders");
        icon = jsonUtils.getInt("icon");
    }

    @Override
    public String toString() {
        // The title is quoted, so a null title shows as title='null' and an empty one as title=''.
        return "SubMediaInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", orders=" + orders +
                ", icon=" + icon +
                '}';
    }
}
