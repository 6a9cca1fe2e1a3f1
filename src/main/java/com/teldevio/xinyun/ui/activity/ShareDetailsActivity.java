/*
 * Displays one shared case passed in the intent under "XinYunAnli": its title, a linkified
 * scrollable description, its creation date reformatted, and a swipeable image pager with a circle
 * indicator. onCreate wires the toolbar first. init then finds the views, reads the extra and
 * builds the adapter from the image ids. setViewData fills the text, and setViewPagerData attaches
 * the adapter and sizes the pager. Both later steps use fields that init sets, so init must run
 * before them.
 */
package com.teldevio.xinyun.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.project.base.ParentActivity;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.project.finals.Constant;
import com.project.utils.DensityUtils;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.MoreDetailsAdapter;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.XinYunAnli;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务日志精选分享详情界面
 */
public class ShareDetailsActivity extends ParentActivity {
	private TextView mTVWenziMoreSharedetails;// 文字
	private MyToolBar mTBmoresharedetailsToolbar;
	private ViewPager mVPAnLiXiangQingImage;// 图片
	private TextView mTVCtrateTime;// 创建时间
	private MoreDetailsAdapter moreDetailsAdapter;
	/**
	 * Holds the image ids from the case's icon list, in list order, and stays empty when there are
	 * none.
	 */
	private List<Integer> anLiImageList;
	private ImageView[] mIVImageItem;
	private CirclePageIndicator indicatorTitles;
	private XinYunAnli xinYunAnli;
	private TextView mTVAnLiBiaoTiName;
	private final boolean IS_NEED_BIG_IMAGE = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_sharedetails);
		setTitle();
		init();
		setViewData();
		setViewPagerData();
	}

	// 初始化数据
	public void init() {
		mVPAnLiXiangQingImage = (ViewPager) findViewById(R.id.vp_anlixiangqingimage);

		indicatorTitles = (CirclePageIndicator) findViewById(R.id.vp_indicator);
		mTVWenziMoreSharedetails = (TextView) findViewById(R.id.tv_wenzi_more_sharedetails);
		mTVCtrateTime = (TextView) findViewById(R.id.tv_createtime);
		mTVAnLiBiaoTiName = (TextView) findViewById(R.id.tv_anlibiaoti);

		// The key must hold a XinYunAnli; if it is missing the field stays null and getIcon below
		// throws.
		xinYunAnli = (XinYunAnli) getIntent().getSerializableExtra(
				"XinYunAnli");

		anLiImageList = new ArrayList<Integer>();

		List<ItemIcons> list = xinYunAnli.getIcon();
		// A null or empty icon list leaves anLiImageList empty, which gives a zero-length view
		// array and an adapter with no images.
		if(list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				anLiImageList.add(list.get(i).getIconid());
			}
		}

		mIVImageItem = new ImageView[anLiImageList.size()];
		// Only created here; it is attached to the pager later in setViewPagerData.
		moreDetailsAdapter = new MoreDetailsAdapter(anLiImageList, mIVImageItem, this, indicatorTitles, mVPAnLiXiangQingImage, IS_NEED_BIG_IMAGE, true);
		mTVWenziMoreSharedetails.setMovementMethod(new ScrollingMovementMethod());

	}

	// 设置toolBar相关属性
	public void setTitle() {
		mTBmoresharedetailsToolbar = (MyToolBar) findViewById(R.id.toolbar);
		mTBmoresharedetailsToolbar.setNavigationIcon(R.drawable.esctubiao);
		mTBmoresharedetailsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTBmoresharedetailsToolbar
				.setTitle(getString(R.string.more_about_sharedetails_title));
		mTBmoresharedetailsToolbar.setTitleTextColor(getResources().getColor(
				R.color.white));
	}

	/**
	 * 设置页面详细数据
	 */
	private void setViewData() {
		// The mask is set before setText, because links are detected when the text is applied.
		mTVWenziMoreSharedetails.setAutoLinkMask(Linkify.ALL);
		mTVWenziMoreSharedetails.setText(xinYunAnli.getMiaoShu());
		// Expects createTime to begin with a YYYY-MM-DD date, which is shown as MM.DD.YYYY. A
		// string shorter than 10 characters throws here, and fewer than three dash-separated parts
		// makes the next line throw.
		String[] nTime = xinYunAnli.getCreateTime().substring(0, 10).split("-");
		String mTime = nTime[1] + "." + nTime[2] + "." + nTime[0];
		mTVCtrateTime.setText(mTime);
		mTVAnLiBiaoTiName.setText(xinYunAnli.getAnLiName());
	}

	/**
	 * 设置ViewPage数据
	 */
	private void setViewPagerData() {
		mVPAnLiXiangQingImage.setAdapter(moreDetailsAdapter);
		// Attached after setAdapter, so the indicator sees the adapter's pages.
		indicatorTitles.setViewPager(mVPAnLiXiangQingImage);
		int imwdith = DensityUtils.deviceWidthPX(this);
		mVPAnLiXiangQingImage.getLayoutParams().width = imwdith;
		// Height is the screen width scaled by PICM_H/PICM_W; multiplying first avoids losing the
		// fraction in integer division.
		mVPAnLiXiangQingImage.getLayoutParams().height = imwdith * Constant.PICM_H / Constant.PICM_W;
	}
}
