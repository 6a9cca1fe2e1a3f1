/*
 * Holds a media entry parsed from JSON: an id, a name, and a list of GuidLineList objects read
 * from the media array. Each GuidLineList then parses its own media key, so the data nests two
 * levels: this object's media elements each hold another media array of GuidelineMediaList items.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class GuideMediaList implements EntityImp{
    private int id;
    private String mediaName;
    private ArrayList<GuidLineList> sList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public ArrayList<GuidLineList> getsList() {
        return sList;
    }

    public void setsList(ArrayList<GuidLineList> sList) {
        this.sList = sList;
    }

    @Override
    public GuideMediaList newObject() {
        return new GuideMediaList();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        id = jsonUtils.getInt("id");
        mediaName = jsonUtils.getString("name");
        // Each element of media is handed to a new GuidLineList, which reads a further media key
        // inside that element.
        sList = (ArrayList<GuidLineList>) jsonUtils.getEntityList("media", new GuidLineList());

    }
}
