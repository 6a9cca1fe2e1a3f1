/*
 * Pager adapter whose pages are the given BusLuXianFragment instances, handed to
 * FragmentPagerAdapter by position.
 */
package com.teldevio.xinyun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.teldevio.xinyun.ui.fragment.BusLuXianFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线分组的ViewPager适配器，每一页是一个BusLuXianFragment
 */
public class BusLuXianViewPagerAdapter extends FragmentPagerAdapter {

	private List<BusLuXianFragment> mList = new ArrayList<BusLuXianFragment>();

	public BusLuXianViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Null keeps the current list. The page count comes from this list, so call
	 * notifyDataSetChanged after replacing it.
	 */
	public void setList(List<BusLuXianFragment> list) {
		if (list != null) {
			mList = list;
		}
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
