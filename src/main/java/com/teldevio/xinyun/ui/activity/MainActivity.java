/*
 * Hosts the home screen: a ViewPager whose pages are switched by five tab labels that stay in step
 * with it. Tab clicks, the "tab" intent extra and page swipes all end in selectTab, which colours
 * exactly one label. Three background requests run alongside: the unread message count on every
 * resume, the billboard filter menu at start and on demand, and a version check at start. The menu
 * list is handed to DaPaiMenuPopupWindow through getDaPaiMenuList, and the unread count is pushed
 * out by broadcast.
 */
package com.teldevio.xinyun.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.project.base.ClientApp;
import com.project.base.ParentActivity;
import com.project.finals.Constant;
import com.project.request.JsonUtils;
import com.project.request.RFRequestCallBack;
import com.project.request.RFRequestParams;
import com.project.request.RequestParamsUtils;
import com.project.utils.APPUtils;
import com.project.utils.LoadAPK;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MainAdapter;
import com.teldevio.xinyun.entity.DapaiMenu;
import com.teldevio.xinyun.entity.VersionUpdateInfo;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 主页面：大牌、公交、逛媒体、客服中心、更多五个tab
 */
public class MainActivity extends ParentActivity implements View.OnClickListener {

	/**
	 * The position of each id is its page index: tab i selects ViewPager item i, so this order
	 * must match the adapter's page order.
	 */
	private static final int[] TAB_IDS = {R.id.tv_tab_bigmedia, R.id.tv_tab_busmedia,
			R.id.tv_tab_guidemedia, R.id.tv_tab_service, R.id.tv_tab_more};

	private ViewPager mViewPager;
	private MainAdapter mMainAdapter;
	/**
	 * Filled in init in the same order as TAB_IDS.
	 */
	private TextView[] mTabs = new TextView[TAB_IDS.length];

	//未读消息数
	private int mUnreadCount = 0;
	//大牌筛选菜单
	private ArrayList<DapaiMenu> mDaPaiMenuList = new ArrayList<DapaiMenu>();
	/**
	 * Blocks a second menu request while one is in flight; both the success and failure callbacks
	 * clear it.
	 */
	private boolean isLoadingMenu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		init();
		// The "tab" extra picks the starting page; with no extra, page 0 is shown.
		setCurrentTab(getIntent().getIntExtra("tab", 0));
		getDaPaiMenu();
		checkVersion();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// setIntent first, so later getIntent calls see the new intent. The default is the current
		// page, so an intent without "tab" leaves the user where they are.
		setCurrentTab(intent.getIntExtra("tab", mViewPager.getCurrentItem()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so returning to this screen refetches the
		// count.
		getUnreadCount();
	}

	private void init() {
		mViewPager = (ViewPager) findViewById(R.id.vp_main);
		// Keeps one page on each side of the current page alive; pages farther away may be
		// destroyed and rebuilt.
		mViewPager.setOffscreenPageLimit(1);
		mMainAdapter = new MainAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mMainAdapter);
		// Swipes only recolour the tabs here; tab clicks go through setCurrentTab instead.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		for (int i = 0; i < TAB_IDS.length; i++) {
			mTabs[i] = (TextView) findViewById(TAB_IDS[i]);
			mTabs[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			// A view whose id is not in TAB_IDS leaves the page unchanged.
			if (v.getId() == TAB_IDS[i]) {
				setCurrentTab(i);
			}
		}
	}

	/**
	 * 切换到第tab个页面
	 */
	private void setCurrentTab(int tab) {
		// false switches pages without the slide animation. selectTab is called directly because
		// no page-change callback fires when the item does not change. It reads the position back
		// from the ViewPager, which clamps out-of-range values, so the label that lights up
		// matches the page actually shown.
		mViewPager.setCurrentItem(tab, false);
		selectTab(mViewPager.getCurrentItem());
	}

	/**
	 * 底部tab的选中状态
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mTabs.length; i++) {
			// With position in 0..4, exactly one label is selected and red; every other label gets
			// the minor text colour.
			mTabs[i].setSelected(i == position);
			mTabs[i].setTextColor(getResources().getColor(i == position ? R.color.red : R.color.text_minor));
		}
	}

	/**
	 * 未读消息数，更多页面显示
	 */
	public int getUnreadCountNum() {
		return mUnreadCount;
	}

	/**
	 * 大牌筛选菜单，还没有取到时重新请求
	 */
	public ArrayList<DapaiMenu> getDaPaiMenuList() {
		// An empty list means the first request failed or has not returned yet. A new request
		// starts, but this call still returns the current empty list, so callers see the menus
		// only on a later call.
		if (mDaPaiMenuList.size() == 0) {
			getDaPaiMenu();
		}
		return mDaPaiMenuList;
	}

	/**
	 * 获取未读消息数，并广播给更多页面
	 */
	private void getUnreadCount() {
		// A logged-out user gets 0 without a request and without a broadcast.
		if (!ClientApp.getInstance().isLogin()) {
			mUnreadCount = 0;
			return;
		}
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		mHttpClient.get(this, Constant.ZIXUN_UNREADMSGCOUNT_GO, params, new RFRequestCallBack(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
				if (Constant.JSON_CODE_101.equals(response.getCode())) {
					try {
						// A count that is missing or not a number falls back to 0. For example "3"
						// gives 3, while "abc" throws NumberFormatException and gives 0.
						mUnreadCount = Integer.parseInt(response.getString("data", "count"));
					} catch (NumberFormatException e) {
						mUnreadCount = 0;
					}
					// The broadcast goes out only on code 101; any other code leaves mUnreadCount
					// unchanged and sends nothing.
					Intent intent = new Intent("UnreadCount");
					intent.putExtra("count", mUnreadCount);
					sendBroadcast(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
			}
		});
	}

	/**
	 * 获取大牌筛选菜单
	 */
	private void getDaPaiMenu() {
		// The flag is set before the request and reset in both callbacks, so repeated calls from
		// getDaPaiMenuList while a request is loading start only one request.
		if (isLoadingMenu) {
			return;
		}
		isLoadingMenu = true;
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		params.put("type", Constant.MEDIA_TYPE_BIGMEDIA);// 1 为大牌媒体
		mHttpClient.get(this, Constant.MEDIA_MENU, params, new RFRequestCallBack(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
				isLoadingMenu = false;
				if (Constant.JSON_CODE_101.equals(response.getCode())) {
					ArrayList<DapaiMenu> list = (ArrayList<DapaiMenu>) response.getEntityList("data", "list",
							new DapaiMenu());
					// 换成新的list，不改动已交给筛选菜单的旧list
					if (list != null) {
						// DaPaiMenuPopupWindow picks up this new reference on its next showMenu,
						// which runs on every showAsDropDown. A null result keeps the previous
						// list.
						mDaPaiMenuList = list;
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
				isLoadingMenu = false;
			}
		});
	}

	/**
	 * 检查新版本，服务器版本号大于当前版本号时提示更新
	 */
	private void checkVersion() {
		RFRequestParams params = RequestParamsUtils.getDefault(this);
		mHttpClient.get(this, Constant.VERSION_UPDATE_GO, params, new RFRequestCallBack(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JsonUtils response) {
				if (Constant.JSON_CODE_101.equals(response.getCode())) {
					VersionUpdateInfo info = response.getEntity("data", "info", new VersionUpdateInfo());
					// Skips the dialog when the activity is already closing.
					if (info == null || isFinishing()) {
						return;
					}
					try {
						// Both versions must be plain integers. A server "12" against app version
						// code 11 shows the dialog, while a non-numeric value on either side skips
						// the check silently.
						int newVersion = Integer.parseInt(info.getVersionID());
						int appVersion = Integer.parseInt(APPUtils.getAppVersionInfo(MainActivity.this,
								APPUtils.TYPE_VERSION.TYPE_VERSION_CODE));
						if (newVersion > appVersion) {
							showUpdateDialog(info);
						}
					} catch (NumberFormatException e) {
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
			}
		});
	}

	private void showUpdateDialog(final VersionUpdateInfo info) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.main_update_title)
				.setMessage(info.getVersionInfo())
				.setPositiveButton(R.string.main_update_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download starts only when the user confirms; the cancel button just
						// closes the dialog.
						new LoadAPK(MainActivity.this).loadingApk(info.getDownloadUrl(), info.getVersionID());
					}
				})
				.setNegativeButton(R.string.main_update_cancel, null)
				.show();
	}
}
