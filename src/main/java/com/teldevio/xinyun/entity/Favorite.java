/*
 * Holds one followed media item parsed from a JSON object into five plain fields with getters and
 * setters.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

/**
 * A media the user follows (User_Collect "data.list"). type is the media type as text ("1", "2" or
 * "3", as in Constant.MEDIA_TYPE_*).
 */
public class Favorite implements EntityImp {
    /**
     * mediaid is the followed media's own id, read from the "media_id" key rather than "id".
     */
    private int mediaid;
    private String title;
    private String address;
    /**
     * Kept as the raw string, so compare it as text, not as an int.
     */
    private String type;
    private int icon;

    public int getMediaid() {
        return mediaid;
    }

    public void setMediaid(int mediaid) {
        this.mediaid = mediaid;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public Favorite newObject() {
        return new Favorite();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // The key is snake_case "media_id", unlike the camel-case field; the other four keys match
        // their field names.
        mediaid = jsonUtils.getInt("media_id");
        title = jsonUtils.getString("title");
        address = jsonUtils.getString("address");
        type = jsonUtils.getString("type");
        icon = jsonUtils.getInt("icon");
    }

}
