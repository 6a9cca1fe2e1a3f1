/*
 * Subclass of GuideAdapter that adds nothing; its pages are whatever views setList receives.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;

/**
 * 媒体详情顶部图片的ViewPager适配器，每一页是setList给出的ImageView
 */
public class MediaInfoTopViewPageAdapter extends GuideAdapter {

	public MediaInfoTopViewPageAdapter(Context context) {
		super(context);
	}
}
