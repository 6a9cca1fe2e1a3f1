package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 媒体详情顶部图片的ViewPager适配器
 */
public class MediaInfoTopViewPageAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<ImageView> mList = new ArrayList<ImageView>();

	public MediaInfoTopViewPageAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(ArrayList<ImageView> list) {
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
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = mList.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
