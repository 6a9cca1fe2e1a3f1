/*
 * Searches by a line key typed into a row inflated into the toolbar, and lists the matching media
 * in a pull-to-refresh list. The search button and a pull-down both call busgetNew, which restarts
 * at page 1 and replaces mDataList. A pull-up calls buslaodMore, which appends the next page. The
 * two share pageIndex and mDataList, and the adapter shows that same list, so each change ends
 * with notifyDataSetChanged. Tapping a row opens MediaInfoActivity with that row's id.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.SoftKeybordUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.BusMediaSearchListAdapter;
import com.teldevio.xinyun.entity.BusMediaListMediaBean;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BusSearchActivity extends ParentActivity {
	/**
	 * Assigned by ButterKnife.inject through the companion injector, so these fields must stay
	 * package-visible.
	 */
	@InjectView(R.id.toolbar)
	MyToolBar toolbar;
	@InjectView(R.id.listView)
	PullToRefreshListView listView;
	private BusMediaSearchListAdapter mAdapter;
	/**
	 * Handed to the adapter once in initView. Later updates clear or extend this object in place.
	 */
	private ArrayList<BusMediaListMediaBean> mDataList = new ArrayList<BusMediaListMediaBean>();
	private Button mBTsearch;
	private EditText mETsearch;
	/**
	 * Last page requested. busgetNew sets it to 1 and buslaodMore moves it forward or back.
	 */
	private int pageIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_search);
		// Binds toolbar and listView, which initView and initTitleView use right after.
		ButterKnife.inject(this);
		initView();
		initTitleView();
	}
	/**
	 * 根据搜索结果绑定adapter
	 */
	private void initView() {
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.layout_empty_data, null);
		listView.setEmptyView(emptyView);
		mAdapter = new BusMediaSearchListAdapter(this);
		mAdapter.setList(mDataList);
		listView.setAdapter(mAdapter);
		// BOTH turns on pull-down and pull-up, which the listener in initTitleView sends to
		// busgetNew and buslaodMore.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter.notifyDataSetChanged();
	}
	private void initTitleView() {
		toolbar.setNavigationIcon(R.drawable.esctubiao);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BusSearchActivity.this.finish();
			}
		});
		// The search row is added to the toolbar at full size, and et_search and btn_search are
		// found inside it.
		View mview = LayoutInflater.from(this).inflate(R.layout.bus_search_view,null);
		toolbar.addView(mview,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		mETsearch = (EditText)mview.findViewById(R.id.et_search);
		mBTsearch = (Button)mview.findViewById(R.id.btn_search);
		mETsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		mBTsearch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SoftKeybordUtils.hide(BusSearchActivity.this);
						// Read here only to choose the toast. busgetNew reads the field again and
						// sends nothing when the key is blank.
						final String key = mETsearch.getText().toString().trim();
						busgetNew();
						if (TextUtils.isEmpty(key)) {
							APPUtils.showLongToast(BusSearchActivity.this,getString(R.string.search_xianlu_key));
						}
					}
				});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
                busgetNew();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载更多
				buslaodMore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(),MediaInfoActivity.class);
				// The click id serves as the index into mDataList.
				intent.putExtra("id",mDataList.get((int)id).getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * New search from page 1. The list is replaced only on code "101"; an empty key sends nothing
	 * and ends the pull.
	 */
	public void busgetNew(){
		final String key = mETsearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)){
			listView.onRefreshComplete();
			return;
		}
				// Set before sending, so a failed first page still leaves pageIndex at 1 and the
				// next pull-up asks for 2.
				pageIndex = 1;
				RFRequestParams params = RequestParamsUtils.getDefault(this);
				params.put("key", key);
				params.put("page_index", pageIndex+"");
				params.put("page_size", "20");
				mHttpClient.get(
						this,
						Constant.MEDIA_SEARCHBUS_GO,
						params, new RFRequestCallBack(true, this) {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JsonUtils response) {
								// 刷新成功
								listView.onRefreshComplete();
								// Other codes leave the shown rows untouched and only stop the
								// pull.
								if (response.getCode().equals(Constant.JSON_CODE_101)) {
									// Emptied only on a "101" reply, so a reply without
									// "medialist" leaves the list showing the empty view.
									mDataList.clear();
									List<BusMediaListMediaBean> list = response.getEntityList("data", "medialist",
											new BusMediaListMediaBean());
									if (list != null) {
										mDataList.addAll(list);
									}
									mAdapter.setList(mDataList);
									mAdapter.notifyDataSetChanged();
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,
									String response, Throwable error) {
								listView.onRefreshComplete();
							}

							@Override
							public void onCancel() {
								super.onCancel();
								listView.onRefreshComplete();
							}
						});
	}

	/**
	 * Appends the next page of the current key. A page that does not arrive steps pageIndex back.
	 */
	public void buslaodMore(){
		final String key = mETsearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)){
			listView.onRefreshComplete();
			return;
		}
		// Worked case: after busgetNew gives 1, pull-ups send 2 and then 3; if page 3 fails it
		// returns to 2, so the next pull asks for 3 again.
		pageIndex = pageIndex + 1;
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("key", key);
		params.put("page_index", pageIndex+"");
		params.put("page_size", Constant.PAGE_SIZE);
		mHttpClient.get(
				this,
				Constant.MEDIA_SEARCHBUS_GO,
				params, new RFRequestCallBack(true, this) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JsonUtils response) {
						// 刷新成功
						listView.onRefreshComplete();
						if (response.getCode().equals(Constant.JSON_CODE_101)) {
							List<BusMediaListMediaBean> list = response.getEntityList("data", "medialist",
									new BusMediaListMediaBean());
							// On a "101" reply whose list is null, pageIndex keeps its raised
							// value.
							if (list != null) {
								// Appended after existing rows; a null list changes nothing.
								mDataList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						} else {
							// A non-"101" reply gives the page number back so the same page is
							// asked for next time.
							pageIndex = pageIndex - 1;
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String response, Throwable error) {
						listView.onRefreshComplete();
						pageIndex = pageIndex - 1;
					}

					@Override
					public void onCancel() {
						// super.onCancel runs before the indicator stops and the page is given
						// back.
						super.onCancel();
						listView.onRefreshComplete();
						pageIndex = pageIndex - 1;
					}
				});
	}
}
