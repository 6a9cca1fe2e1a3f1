/*
 * Holds a landmark's media entry parsed from JSON, including the id of the sub-menu it sits under,
 * and renders all three fields in toString.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A media of a landmark (DiBiaoBean "media"), with the sub-menu it belongs to.
 */
public class SimpleMedia implements EntityImp {
    private int id; //媒体id
    private String title; //媒体名
    private int subMenuId; //媒体所属子菜单id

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

    public int getSubMenuId() {
        return subMenuId;
    }

    public void setSubMenuId(int subMenuId) {
        this.subMenuId = subMenuId;
    }

    @Override
    public SimpleMedia newObject() {
        return new SimpleMedia();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        id = jsonUtils.getInt("id");
        title = jsonUtils.getString("title");
        // The sub-menu id comes from the "menu_id" key; keep this key if the field is renamed.
        subMenuId = jsonUtils.getInt("menu_id");
    }

    @Override
    public String toString() {
        // The title is wrapped in single quotes, so the two cases stay distinguishable: a null
        // title prints as title='null' and an empty one as title=''.
        return "SimpleMedia{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subMenuId=" + subMenuId +
                '}';
    }
}
