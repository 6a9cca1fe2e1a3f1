/*
 * Shows images whose ids come from the launching intent in a swipeable pager, with a dot indicator
 * tracking the current page. The pager opens at the page given by "nowID". onCreate does four
 * things in order: it publishes the instance, finds the views and builds the adapter, restores the
 * pager's lock state from a saved bundle, and only then attaches the adapter and the indicator.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.project.base.ParentActivity;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MoreDetailsAdapter;
import com.teldevio.xinyun.ui.view.HackyViewPager;

import java.util.List;

public class BigImageActivity extends ParentActivity {// 此界面显示图片详情
	private HackyViewPager mHVPBigImage; // 用于展示图片的pager
	public static BigImageActivity INSTANCE;
	private final boolean IS_NEED_BIG_IMAGE = false;
	private CirclePageIndicator indicator; // 标点
	private List<Integer> imageIdList; // 装载图片id的list
	private MoreDetailsAdapter viewPagerAdapter;
	private int nowImageID;
	private ImageView[] viewPagetItem; // viewpager的每一页的view
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigimage);
		// Must be set before intnViewAndData, because the adapter is built with INSTANCE as its
		// activity.
		INSTANCE = this;
		intnViewAndData();
		// Placed after intnViewAndData, which is where mHVPBigImage is found.
		if (savedInstanceState != null) {
			// 恢复pager的锁定状态
			boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG,
					false);
			mHVPBigImage.setLocked(isLocked);
				
		}
		setViewPager();

	}

	private static final String ISLOCKED_ARG = "isLocked";

	private void intnViewAndData() { // 初始化
		mHVPBigImage = (HackyViewPager) findViewById(R.id.hvp_big_image);
		indicator = (CirclePageIndicator) findViewById(R.id.vp_bigimage_indicator);
		Intent intent = getIntent();
		imageIdList = intent.getIntegerArrayListExtra("imageIDs");
		nowImageID = intent.getIntExtra("nowID", 0);
		// The intent must carry "imageIDs", since size() is read straight away. The array gets one
		// empty slot per id and is handed to the adapter.
		viewPagetItem = new ImageView[imageIdList.size()];
		viewPagerAdapter = new MoreDetailsAdapter(imageIdList, viewPagetItem,
				INSTANCE, indicator, mHVPBigImage,IS_NEED_BIG_IMAGE,false);
	}

	private void setViewPager() {
		mHVPBigImage.setAdapter(viewPagerAdapter);
		// Called after setAdapter so the pager has pages to move to. A missing "nowID" opens page
		// 0.
		mHVPBigImage.setCurrentItem(nowImageID);
		indicator.setViewPager(mHVPBigImage);
	}
}
