/*
 * Shows the shared case list in a pull-to-refresh grid, and tapping a cell opens
 * ShareDetailsActivity with that XinYunAnli. mListMoreshare is a single list instance, built in
 * the constructor and shared with the adapter, so every load changes it in place and then notifies
 * the adapter. On create, NoFlash fills the grid from the page-1 JSON cached under
 * "MoreAnLiFenXiangActivityData" and sends no request; only when there is no cache does it call
 * getNewanli. Pulling down reloads page 1, replaces the list and rewrites the cache. Pulling up
 * appends the next page without caching it.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.SharePreferencesUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MoreShareLieBiaoAdapter;
import com.teldevio.xinyun.entity.XinYunAnli;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAnLiFenXiangActivity extends ParentActivity {
	private MyToolBar mTBmoresharetoolbar; // 我的标题栏按钮
	private PullToRefreshGridView gridViewmoreshareLiebiao; // 案例分享列表
	private MoreShareLieBiaoAdapter mAdapterMoreshare; // 案例分享列表的Adapter
	private ArrayList<XinYunAnli> mListMoreshare; // 案例分享的实体类
	private int pageIndex;

	public MoreAnLiFenXiangActivity() {
		// The list is created before onCreate so init can hand it to the adapter, and later loads
		// clear and refill it without replacing the reference.
		mListMoreshare = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreshare);
		setTitle();
		// init must come before NoFlash, which fills and notifies the adapter created in init
		// synchronously when a cache exists.
		this.init();
		this.setListener();

		NoFlash();

	}

	public void init() {
		pageIndex = 1;
		gridViewmoreshareLiebiao = (PullToRefreshGridView) this.findViewById(R.id.gridview_more_share_liebiao);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_data, null);
		gridViewmoreshareLiebiao.setEmptyView(view);
		mAdapterMoreshare = new MoreShareLieBiaoAdapter(getApplicationContext());
		mAdapterMoreshare.setList(mListMoreshare);
		gridViewmoreshareLiebiao.setAdapter(mAdapterMoreshare);

		gridViewmoreshareLiebiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MoreAnLiFenXiangActivity.this, ShareDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The item id is used as the index into mListMoreshare, so this relies on the
				// adapter's ids matching list positions. The entry is passed whole as a
				// Serializable under "XinYunAnli".
				bundle.putSerializable("XinYunAnli", mListMoreshare.get((int) id));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	public void setTitle() {
		mTBmoresharetoolbar = (MyToolBar) this.findViewById(R.id.toolbar);
		mTBmoresharetoolbar.setNavigationIcon(R.drawable.esctubiao);
		mTBmoresharetoolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();
			}
		});

		mTBmoresharetoolbar.setTitle(getString(R.string.more_share_title));
		mTBmoresharetoolbar.setTitleTextColor(getResources().getColor(R.color.white));
	}

	private void setListener() {
		gridViewmoreshareLiebiao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				getNewanli();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				laodMoreanli();
			}
		});
	}

	/**
	 * 获取第一页案例分享
	 */
	private void getNewanli() {
		// Resetting to 1 makes a pull-down a full reload, and the next pull-up asks for page 2.
		pageIndex = 1;
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("type", Constant.TYPE_ANLI);
		params.put("page_index", "" + pageIndex);
		params.put("page_size", "20");
		mHttpClient.get(this, Constant.ANLI_LIST_GO, params,
				new RFRequestCallBack(true, this) {

					@Override
					public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {
						// The refresh indicator stops first, whatever code the reply carries.
						gridViewmoreshareLiebiao.onRefreshComplete();
						if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {
							// Only this page-1 reply is cached. Pages loaded by pulling up are
							// never stored, so a later visit opens with page 1 alone.
							SharePreferencesUtils.saveString(MoreAnLiFenXiangActivity.this, "MoreAnLiFenXiangActivityData", "MoreAnLiFenXiangActivityData",
									jsonUtils.getmJsonObj());
							// Clearing before adding makes the refresh replace the grid rather
							// than extend it; a null list leaves the grid empty.
							mListMoreshare.clear();
							ArrayList<XinYunAnli> list = (ArrayList<XinYunAnli>) jsonUtils.getEntityList("data", "list", new XinYunAnli());
							if (list != null) {
								mListMoreshare.addAll(list);
							}
							mAdapterMoreshare.setList(mListMoreshare);
							mAdapterMoreshare.notifyDataSetChanged();
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						gridViewmoreshareLiebiao.onRefreshComplete();
					}

					@Override
					public void onCancel() {
						super.onCancel();
						gridViewmoreshareLiebiao.onRefreshComplete();
					}
				});
	}

	/**
	 * 加载下一页案例分享
	 */
	private void laodMoreanli() {
		// Moves to the next page before sending, and back when the request fails or is cancelled.
		// Pulling down sets it back to 1.
		pageIndex++;
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("type", Constant.TYPE_ANLI);
		params.put("page_index", "" + pageIndex);
		params.put("page_size", Constant.PAGE_SIZE);
		mHttpClient.get(this, Constant.ANLI_LIST_GO, params,
				new RFRequestCallBack(true, this) {

					@Override
					public void onSuccess(int i, Header[] headers, JsonUtils jsonUtils) {
						gridViewmoreshareLiebiao.onRefreshComplete();
						// A reply with a code other than JSON_CODE_101 still counts as success, so
						// pageIndex stays on the page just requested and nothing is appended.
						if (jsonUtils.getCode().equals(Constant.JSON_CODE_101)) {
							ArrayList<XinYunAnli> list = (ArrayList<XinYunAnli>) jsonUtils.getEntityList("data", "list", new XinYunAnli());
							if (list != null) {
								// New items are appended after those already shown; the list is
								// not cleared here.
								mListMoreshare.addAll(list);
								mAdapterMoreshare.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
						pageIndex--;
						gridViewmoreshareLiebiao.onRefreshComplete();
					}

					@Override
					public void onCancel() {
						super.onCancel();
						pageIndex--;
						gridViewmoreshareLiebiao.onRefreshComplete();
					}
				});
	}

	private void NoFlash() {
		String jsonString =
				SharePreferencesUtils.getString(this, "MoreAnLiFenXiangActivityData", "MoreAnLiFenXiangActivityData", "");
		// 保存请求不到的数据，可以用缓存数据填上。
		if (TextUtils.isEmpty(jsonString)) {
			// With no cache yet, page 1 comes from the network, and that request also writes the
			// cache.
			getNewanli();
		} else {
			JsonUtils jsonUtils = null;
			try {
				// The list is cleared before parsing, so if the cached string is not valid JSON
				// the grid stays empty and shows the empty view.
				mListMoreshare.clear();
				jsonUtils = new JsonUtils(new JSONObject(jsonString));
				ArrayList<XinYunAnli> list = (ArrayList<XinYunAnli>) jsonUtils.getEntityList("data", "list", new XinYunAnli());
				if (list != null) {
					mListMoreshare.addAll(list);
				}
				mAdapterMoreshare.setList(mListMoreshare);
				mAdapterMoreshare.notifyDataSetChanged();
			} catch (JSONException e) {

			}

		}
	}

}
