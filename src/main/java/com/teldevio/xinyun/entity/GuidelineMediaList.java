/*
 * Holds one guide line entry parsed from JSON: a name, a location and an integer icon.
 * praseFromJson fills only the name and the icon. The location is set only through its setter, and
 * newObject gives fresh instances for list parsing.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

public class GuidelineMediaList implements EntityImp {

    private String guideLineName;
    /**
     * Not touched by praseFromJson. It stays null unless setGuideLineLocation is called.
     */
    private String guideLineLocation;
    /**
     * Read with getInt, so the JSON icon value is kept as a number, not as a string as in
     * BusXianLu.
     */
    private int guideLineIcon;

    public String getGuideLineName() {
        return guideLineName;
    }

    public void setGuideLineName(String guideLineName) {
        this.guideLineName = guideLineName;
    }

    public String getGuideLineLocation() {
        return guideLineLocation;
    }

    public void setGuideLineLocation(String guideLineLocation) {
        this.guideLineLocation = guideLineLocation;
    }

    public int getGuideLineIcon() {
        return guideLineIcon;
    }

    public void setGuideLineIcon(int guideLineIcon) {
        this.guideLineIcon = guideLineIcon;
    }

    @Override
    public GuidelineMediaList newObject() {
        return new GuidelineMediaList();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // The name is read from the JSON key address, not from a name key.
        guideLineName = jsonUtils.getString("address");
        guideLineIcon = jsonUtils.getInt("icon");
    }
}
