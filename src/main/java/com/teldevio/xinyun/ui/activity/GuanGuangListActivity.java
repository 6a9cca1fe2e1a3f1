/*
 * Lists sightseeing bus entries handed over in the intent extra "mlist", sorted by their orders
 * value in ascending order. Tapping a row opens MediaInfoActivity with that entry's id. The list
 * is read and sorted in onCreate before the views are bound, and the adapter is then given the
 * sorted list.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.base.ParentActivity;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.GuanGuangListAdapter;
import com.teldevio.xinyun.entity.GuideMediaInfo;
import com.teldevio.xinyun.entity.SubMediaInfo;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 显示观光巴士列表
 */
public class GuanGuangListActivity extends ParentActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Set by ButterKnife.inject in onCreate, after the list has been sorted.
	 */
	@InjectView(R.id.toolbar)
	 MyToolBar toolbar;
	private GuanGuangListAdapter adapter;
	@InjectView(R.id.listView)
	 PullToRefreshListView listView;

	private ArrayList<GuideMediaInfo> info;
	private ArrayList<SubMediaInfo> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be an ArrayList of SubMediaInfo. When it is missing, the activity
		// finishes with no transition animation.
		list = (ArrayList<SubMediaInfo>) getIntent().getSerializableExtra(
				"mlist");
		if (list == null) {
			finish();
			overridePendingTransition(0, 0);
		}else{
			paixu();
		}
		setContentView(R.layout.toursandbus_info_activity);
		ButterKnife.inject(this);
		initToolBar();
	}

	private ArrayList<Integer> orders = new ArrayList<Integer>();

	/**
	 * 按orders升序对数据进行排序
	 */
	private void paixu() {
		if (list != null) {
			// Returns -1, 0 or 1 by comparing values instead of subtracting them. For example,
			// orders 3, 1, 2 sort to 1, 2, 3, and Collections.sort keeps entries with equal orders
			// in their incoming order.
			Comparator<SubMediaInfo> comp = new Comparator<SubMediaInfo>() {
				@Override
				public int compare(SubMediaInfo p0, SubMediaInfo p1) {

					int i = 0;
					if (p0.getOrders() < p1.getOrders()) {
						i = -1;
					} else if (p0.getOrders() > p1.getOrders()) {
						i = 1;
					}
					return i;
				}
			};
			Collections.sort(list, comp);
		}
	}

	private void initToolBar() {
		toolbar.setNavigationIcon(R.drawable.esctubiao);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		toolbar.setTitle(getResources().getString(
				R.string.guanguang_bus));
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		listView.setOnItemClickListener(this);
		adapter = new GuanGuangListAdapter(this);
		// The adapter receives the list already sorted by paixu.
		adapter.setList(list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 列表item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click id is the position passed to adapter.getItem.
		SubMediaInfo submediainfo = adapter.getItem((int) id);
		Intent intent = new Intent(this, MediaInfoActivity.class);
		intent.putExtra("id",submediainfo.getId());
		startActivity(intent);
	}
}
