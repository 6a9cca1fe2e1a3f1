/*
 * Customizes the AMap bus line overlay by overriding the base overlay's hooks. The overrides
 * supply the station, start and end marker icons from app drawables, plus the line colour.
 */
package com.project.customview;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.overlay.BusLineOverlay;
import com.amap.api.services.busline.BusLineItem;
import com.teldevio.xinyun.R;

public class MyBusLineOverlay extends BusLineOverlay{

    public MyBusLineOverlay(Context context, AMap amap,
                            BusLineItem busLineItem) {
        super(context, amap, busLineItem);
    }

    /**
     * 获取公交站点图标
     */
    @Override
    protected BitmapDescriptor getBusBitmapDescriptor() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.point_tran);
    }

    /**
     * 获取用于绘制公交线路polyline的颜色
     */
    @Override
    protected int getBusColor() {
        // A six-digit hex string parses as a fully opaque colour; parseColor throws
        // IllegalArgumentException on malformed input.
        return Color.parseColor("#F64E4F");
    }

    /**
     * 获取起点图标
     */
    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.ic_bus_media_strat);
    }

    /**
     * 获取终点图标
     */
    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory
                .fromResource(R.drawable.ic_bus_media_end);
    }
}
