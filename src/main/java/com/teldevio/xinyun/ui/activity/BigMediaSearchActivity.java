/*
 * Searches media by a typed key and lists the results in a pull-to-refresh list. Pulling down
 * reruns the search from page 1, and pulling up appends the next page. The search row is inflated
 * into the toolbar, and tapping its search text hides the keyboard and calls getNew. getNew
 * refills mDataList from scratch while laodMore appends to it. Both share pageIndex, and the
 * adapter holds mDataList itself, so each change is followed by notifyDataSetChanged. Tapping a
 * row opens MediaInfoActivity with that row's id.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.teldevio.xinyun.adapter.BigMediaSearchListAdapter;
import com.teldevio.xinyun.entity.BigMediaSearchListMediaBean;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BigMediaSearchActivity extends ParentActivity {

	/**
	 * Filled by ButterKnife.inject in onCreate through the companion injector, so these fields are
	 * package-visible and stay null until that call.
	 */
	@InjectView(R.id.toolbar)
	MyToolBar toolbar;
	@InjectView(R.id.listView)
	PullToRefreshListView listView;
	private BigMediaSearchListAdapter mAdapter;
	/**
	 * The same list object the adapter shows. The shown methods clear it or add to it in place and
	 * never assign a new list.
	 */
	private ArrayList<BigMediaSearchListMediaBean> mDataList = new ArrayList<BigMediaSearchListMediaBean>();
	/**
	 * Page number of the last search request. It is 0 until the first getNew.
	 */
	private int pageIndex;
	private TextView mTVsearch;
	private EditText mETsearch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigmedia_search);
		// Must run before initView and initTitleView, which both use toolbar and listView.
		ButterKnife.inject(this);
		initView();
		initTitleView();
	}

	/**
	 * 根据搜索结果绑定adapter
	 */
	private void initView() {
		// BOTH enables pull-down and pull-up, which the listener set in initTitleView routes to
		// getNew and laodMore.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.layout_empty_data, null);
		listView.setEmptyView(emptyView);
		mAdapter = new BigMediaSearchListAdapter(this);
		mAdapter.setList(mDataList);
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	private void initTitleView() {
		toolbar.setNavigationIcon(R.drawable.esctubiao);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Inflated without a parent and then added to fill the toolbar. et_search and tv_search
		// are looked up inside this row, not in the activity layout.
		View mview = LayoutInflater.from(this).inflate(R.layout.search_view,null);
		toolbar.addView(mview,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mETsearch = (EditText)mview.findViewById(R.id.et_search);
		mTVsearch = (TextView)mview.findViewById(R.id.tv_search);
		mETsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		mTVsearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SoftKeybordUtils.hide(BigMediaSearchActivity.this);
				// getNew runs before the empty check and returns early on a blank key, so for a
				// blank key the toast is the only visible effect.
				getNew();
				String key = mETsearch.getText().toString().trim();
				if (TextUtils.isEmpty(key)) {
					APPUtils.showLongToast(BigMediaSearchActivity.this,getString(R.string.search_dapai_key));
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(),MediaInfoActivity.class);
				// The click id is used directly as the index into mDataList.
				intent.putExtra("id",mDataList.get((int)id).getId());
				startActivity(intent);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				getNew();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载更多
				laodMore();
			}
		});
	}

	/**
	 * Starts a new search from page 1 and replaces the list on code "101". A blank or
	 * whitespace-only key sends no request, leaves the list unchanged and ends the pull.
	 */
	public void getNew(){
		final String key = mETsearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)){
			listView.onRefreshComplete();
			return;
		}
		// Reset before the request is sent, so pageIndex is 1 even if this request fails, and the
		// next laodMore asks for page 2.
		pageIndex = 1;
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("key", key);
		params.put("page_index", pageIndex + "");
		params.put("page_size", "20");
		mHttpClient.get(
				this,
				Constant.MEDIA_SEARCHDAPAI_GO,
				params, new RFRequestCallBack(true, this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JsonUtils response) {
						// 刷新成功
						listView.onRefreshComplete();
						// Any other code only stops the pull indicator, and the previous rows stay
						// on screen.
						if (response.getCode().equals(Constant.JSON_CODE_101)) {
							// Cleared only after a "101" reply. If that reply carries no
							// "medialist", the screen ends up with the empty view.
							mDataList.clear();
							List<BigMediaSearchListMediaBean> list = response.getEntityList("data", "medialist",
									new BigMediaSearchListMediaBean());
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
	 * Appends the next page of the current key. pageIndex is advanced before sending: after getNew
	 * it is 1, so the first call sends page_index 2. A page that does not arrive steps it back.
	 */
	public void laodMore(){
		final String key = mETsearch.getText().toString().trim();
		if (TextUtils.isEmpty(key)){
			listView.onRefreshComplete();
			return;
		}
		// Raised before the request. For example, after getNew pages 2 and 3 are asked for in
		// turn; if page 3 fails, pageIndex drops back to 2 and the next pull asks for 3 again.
		pageIndex++;
				RFRequestParams params = RequestParamsUtils.getDefault(this);
				params.put("key", key);
				params.put("page_index", pageIndex+"");
				params.put("page_size", Constant.PAGE_SIZE);
				mHttpClient.get(
						this,
						Constant.MEDIA_SEARCHDAPAI_GO,
						params, new RFRequestCallBack(true, this) {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
												  JsonUtils response) {
								// 刷新成功
								listView.onRefreshComplete();
								// Rows are added only on code "101"; any other reply leaves the
								// list as it is and steps pageIndex back.
								if (response.getCode().equals(Constant.JSON_CODE_101)) {
									List<BigMediaSearchListMediaBean> list = response.getEntityList("data", "medialist",
											new BigMediaSearchListMediaBean());
									// A "101" reply with a null list adds nothing but keeps the
									// raised pageIndex, so the next pull skips to the following
									// page.
									if (list != null) {
										mDataList.addAll(list);
										mAdapter.notifyDataSetChanged();
									}
								} else {
									pageIndex--;
								}
							}
							@Override
							public void onFailure(int statusCode, Header[] headers,
												  String response, Throwable error) {
								listView.onRefreshComplete();
								pageIndex--;
							}
							@Override
							public void onCancel() {
								// super.onCancel runs first, then the indicator stops and the page
								// number is given back as on failure.
								super.onCancel();
								listView.onRefreshComplete();
								pageIndex--;
							}
						});
	}
}
