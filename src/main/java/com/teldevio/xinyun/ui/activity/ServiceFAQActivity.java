/*
 * Shows one frequently asked question passed in the launching intent: its name, a scrollable
 * description, and an optional image pager with a circle indicator. onCreate inflates the layout
 * and lets ButterKnife fill the annotated fields. init then reads the XinYunFAQ extra and fills
 * the views, and setTitle wires the toolbar. init relies on injection having already run, because
 * it uses vpTupianFaq and cpIndicatorFaq directly.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.project.base.ParentActivity;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.utils.DensityUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.adapter.FAQAdapter;
import com.teldevio.xinyun.entity.ItemIcons;
import com.teldevio.xinyun.entity.XinYunFAQ;
import com.teldevio.xinyun.ui.view.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题详情界面
 */
public class ServiceFAQActivity extends ParentActivity {
	private TextView mTV_title_servicefaq;// 常见问题内容
	private List<Integer> faqImageList = new ArrayList<Integer>();// 常见问题图片集合
	@InjectView(R.id.vp_tupian_faq)
	ViewPager vpTupianFaq;// 常见问题图片对应的viewpager
	@InjectView(R.id.cp_indicator_faq)
	CirclePageIndicator cpIndicatorFaq;// 常见问题对应的indicator
	private FAQAdapter faqAdapter;// 常见问题图片适配器
	private MyToolBar mTB_servicefaq_toolbar;// toolBar
	private TextView mTVBiaoTi;// 常见问题标题
	/**
	 * Only read when building FAQAdapter, where it is passed together with the trailing true.
	 */
	private final boolean IS_NEED_BIG_IMAGE = true;// 常见问题的图片使用大图
	private XinYunFAQ faq;// 详情
	private ImageView[] mIVImageItems;

	@InjectView(R.id.tv_title_service_faq)
	TextView tvTitleServiceFaq;
	@InjectView(R.id.ly_bg_service_faq)
	LinearLayout lyBgServiceFaq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		// Must come after setContentView, since injection finds views in the inflated layout, and
		// before init, which uses the injected pager and indicator.
		ButterKnife.inject(this);
		init();
		setTitle();
	}

	// 初始化数据
	public void init() {
		// Finds the same view that ButterKnife has already stored in tvTitleServiceFaq, so both
		// fields refer to one TextView.
		mTV_title_servicefaq = (TextView) findViewById(R.id.tv_title_service_faq);
		mTVBiaoTi = (TextView) findViewById(R.id.tv_zhiliang_biaoti);// 全部常见问题的标题

		// The caller must put a XinYunFAQ under the key "faq"; without it faq is null and the
		// setText calls below throw.
		faq = (XinYunFAQ) this.getIntent().getSerializableExtra("faq");

		mTV_title_servicefaq.setText(faq.getMiaoShu());
		mTVBiaoTi.setText(faq.getFaqName());
		// Lets the description scroll inside its TextView instead of being cut off.
		mTV_title_servicefaq.setMovementMethod(ScrollingMovementMethod
				.getInstance());

		// The pager is set up only when the icon value, converted to a string, is non-empty;
		// otherwise only a log line is written and the pager keeps its layout visibility.
		if (TextUtils.isEmpty(faq.getIcon() + "")) {
			RFLog.i("FAQICONS1","null");
		} else {

			RFLog.i("FAQICONS", ImageUrlUtils.get320(faq.getIcon() + ""));

			// A null icon list hides the pager and indicator, but an empty list leaves them
			// visible with zero pages.
			if ((faq.getIcons()) == null) {
				vpTupianFaq.setVisibility(View.GONE);
				cpIndicatorFaq.setVisibility(View.GONE);
			} else {
				List<ItemIcons> list = faq.getIcons();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						faqImageList.add(list.get(i).getIconid());
					}
				}

				// The array is sized to the number of image ids and handed to the adapter together
				// with that list.
				mIVImageItems = new ImageView[faqImageList.size()];
				faqAdapter = new FAQAdapter(faqImageList, mIVImageItems, this,
						cpIndicatorFaq, vpTupianFaq, IS_NEED_BIG_IMAGE,
						true);
				vpTupianFaq.setAdapter(faqAdapter);
				// Bound only after the pager has its adapter, so the indicator follows the pager's
				// pages.
				cpIndicatorFaq.setViewPager(vpTupianFaq);

				// 设置图片的宽为屏幕的宽，高为屏幕宽的9/16
				int imwdith = DensityUtils.deviceWidthPX(this);
				vpTupianFaq.getLayoutParams().width = imwdith;
				// Multiplying before dividing keeps integer precision: a 1080 px wide screen with
				// a 9:16 ratio gives 1080 * 9 / 16 = 607 px.
				vpTupianFaq.getLayoutParams().height = imwdith * Constant.PICM_H / Constant.PICM_W;
			}
		}
	}

	// 设置toolBar标题属性
	public void setTitle() {
		mTB_servicefaq_toolbar = (MyToolBar) findViewById(R.id.toolbar);
		mTB_servicefaq_toolbar.setNavigationIcon(R.drawable.esctubiao);
		// Back navigation opens MainActivity and then finishes, rather than returning to whatever
		// launched this screen.
		mTB_servicefaq_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ServiceFAQActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mTB_servicefaq_toolbar.setTitle(getString(R.string.OftenProblem));
		mTB_servicefaq_toolbar.setTitleTextColor(getResources().getColor(
				R.color.white));
	}
}
