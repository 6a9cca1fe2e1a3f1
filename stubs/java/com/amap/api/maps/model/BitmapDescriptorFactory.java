// Stand-in of the AMap map SDK for running the app here.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Makes marker images from a drawable resource or from a view. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, "");
    }

    /** Keeps the text of the view's visible TextViews, which the stand-in map draws. */
    public static BitmapDescriptor fromView(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return new BitmapDescriptor(0, text.toString().trim());
    }

    private static void collectText(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
