/*
 * Supplies the five main tab fragments to a view pager by fixed position.
 */
package com.teldevio.xinyun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.project.base.ParentFragment;
import com.teldevio.xinyun.ui.fragment.BigMediaFragment;
import com.teldevio.xinyun.ui.fragment.BusMediaFragment;
import com.teldevio.xinyun.ui.fragment.CustomerServiceCenterFragment;
import com.teldevio.xinyun.ui.fragment.GuideMediaFragment;
import com.teldevio.xinyun.ui.fragment.MoreFragment;

public class MainAdapter extends FragmentPagerAdapter {

	public MainAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// Positions 0 to 4 map to the tabs in order; any other position returns null, which the
		// fixed count of 5 keeps from being requested. FragmentPagerAdapter calls this only when
		// the manager does not already hold a fragment for the position.
		ParentFragment parentFragment = null;

		switch (position) {
		case 0:
			parentFragment = BigMediaFragment.newInstance();
			break;
		case 1:
			parentFragment = new BusMediaFragment();
			break;
		case 2:
			parentFragment = new GuideMediaFragment();
			break;
		case 3:
			parentFragment = CustomerServiceCenterFragment.newInstance();
			break;
		case 4:
			parentFragment = MoreFragment.newInstance();
			break;
		default:
			break;
		}
		return parentFragment;
	}

	@Override
	public int getCount() {
		return 5;
	}
}
