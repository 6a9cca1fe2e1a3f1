/*
 * Wraps a single list parsed from the media array of a JSON object, with each element turned into
 * a GuidelineMediaList. newObject supplies fresh instances when a list of these wrappers is
 * parsed.
 */
package com.teldevio.xinyun.entity;

import com.project.request.EntityImp;
import com.project.request.JsonUtils;

import java.util.ArrayList;

public class GuidLineList implements EntityImp {

    private ArrayList<GuidelineMediaList> mGuidLineList;

    public ArrayList<GuidelineMediaList> getmGuidLineList() {
        return mGuidLineList;
    }

    public void setmGuidLineList(ArrayList<GuidelineMediaList> mGuidLineList) {
        this.mGuidLineList = mGuidLineList;
    }

    @Override
    public GuidLineList newObject() {
        return new GuidLineList();
    }

    @Override
    public void praseFromJson(JsonUtils jsonUtils) {
        // The result of getEntityList is cast and stored as it is. Unlike DapaiMenu, there is no
        // fallback to an empty list.
        mGuidLineList = (ArrayList<GuidelineMediaList>) jsonUtils.getEntityList("media",
                new GuidelineMediaList());
    }
}
