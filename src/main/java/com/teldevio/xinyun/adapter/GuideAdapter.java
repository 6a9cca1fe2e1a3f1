/*
 * PagerAdapter whose pages are ready-made views supplied through setList; each page object is the
 * view itself.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页的ViewPager适配器，每一页是setList给出的View（媒体详情顶部图片也用它）
 */
public class GuideAdapter extends PagerAdapter {

	private List<? extends View> mList = new ArrayList<View>();

	public GuideAdapter(Context context) {
	}

	public void setList(ArrayList<? extends View> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mList.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same view is
		// added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
