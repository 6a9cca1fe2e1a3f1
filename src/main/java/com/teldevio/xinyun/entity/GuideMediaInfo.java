/*
 * Holds a parent menu item parsed from JSON: its id, its name and a list of child items. The
 * children come from the media array, each one parsed into a new SubMediaInfo. All fields are
 * filled through their setters.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class GuideMediaInfo  implements EntityImp{
    /**
     * 父级id
     */
    private int id;
    /**
     * 子item
     */
    private ArrayList<SubMediaInfo> sList;
    /**
     * 父级menu名字
     */
    private String menuMame;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<SubMediaInfo> getsList() {
        return sList;
    }

    public void setsList(ArrayList<SubMediaInfo> sList) {
        this.sList = sList;
    }

    public String getMenuMame() {
        return menuMame;
    }

    public void setMenuMame(String menuMame) {
        this.menuMame = menuMame;
    }


    @Override
    public GuideMediaInfo newObject() {
        return new GuideMediaInfo();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // The name is read from the key name and stored in menuMame.
        setId(jsonUtils.getInt("id"));
        setMenuMame(jsonUtils.getString("name"));
        // The child list is stored as getEntityList returns it. No empty-list fallback is applied.
        setsList((ArrayList<SubMediaInfo>) jsonUtils.getEntityList("media",
                new SubMediaInfo()));

    }
}
