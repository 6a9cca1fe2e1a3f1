/*
 * Pager adapter that fills a caller-supplied ImageView array once, in the constructor, with one
 * view per image ID, and serves those views as pages. With isNeedKuanGao it also sizes the pager
 * to screen width at a fixed aspect ratio and uses fit-centered plain image views that can open
 * BigImageActivity. Otherwise it uses PhotoView pages whose tap finishes that activity. The
 * indicator colors and visibility are set at the same time.
 */
package com.teldevio.xinyun.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.Photo.PhotoView;
import com.project.Photo.PhotoViewAttacher;
import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.project.finals.Constant;
import com.project.imageloader.ImageUrlUtils;
import com.project.imageloader.RFDisplayImageOptions;
import com.project.utils.DensityUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.activity.BigImageActivity;

import java.util.ArrayList;
import java.util.List;

public class FAQAdapter extends PagerAdapter {

	private List<Integer> anLiImageList;

	/**
	 * Filled by setImageData; the array and the list are read by the same index, so the array must
	 * not be longer than a non-empty list.
	 */
	private ImageView[] mIVImageItem;

	private Context context;

	private CirclePageIndicator indicator;

	private ViewPager viewPager;
	private boolean isNeedBigImage = false;
	private boolean isNeedKuanGao = true;

	public FAQAdapter(List<Integer> anLiImageList, ImageView[] mIVImageItem, Context context,
			CirclePageIndicator indicator, ViewPager viewPager, boolean isNeedBigImage, boolean isNeedKuanGao) {
		this.anLiImageList = anLiImageList;
		this.mIVImageItem = mIVImageItem;
		this.context = context;
		this.indicator = indicator;
		this.viewPager = viewPager;
		this.isNeedBigImage = isNeedBigImage;
		this.isNeedKuanGao = isNeedKuanGao;
		setImageData();
	}

	@Override
	public int getCount() {

		return anLiImageList.size();

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mIVImageItem[position % mIVImageItem.length]);

	}

	/**
	 * Pages are the prebuilt views themselves, indexed modulo the array length; with three views,
	 * position 4 maps to index 1. isViewFromObject therefore compares by identity.
	 */
	@Override
	public View instantiateItem(View container, int position) {
		((ViewPager) container).addView(mIVImageItem[position % mIVImageItem.length], 0);
		return mIVImageItem[position % mIVImageItem.length];
	}

	private void setImageData() {
		// A single image needs no page indicator.
		if (mIVImageItem.length == 1) {
			indicator.setVisibility(View.INVISIBLE);
		}
		indicator.setFillColor(context.getResources().getColor(R.color.viewpager_select_diandian));
		indicator.setPageColor(context.getResources().getColor(R.color.viewpager_noselect_diandian));
		for (int i = 0; i < mIVImageItem.length; i++) {
			String url = "";
			if (anLiImageList != null && anLiImageList.size() > 0) {
				url = ImageUrlUtils.get320(anLiImageList.get(i) + "");
				RFLog.d("url1111....................", url);
			}
			if (isNeedKuanGao) {
				int imwdith = DensityUtils.deviceWidthPX(context);
				viewPager.getLayoutParams().width = imwdith;
				// Multiplying before dividing keeps the integer height as exact as possible; the
				// pager is resized on each loop pass with the same values.
				viewPager.getLayoutParams().height = imwdith * Constant.PICM_H / Constant.PICM_W;
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				if (isNeedBigImage) {
					listenerBigImage(imageView, i);
				}
				mIVImageItem[i] = imageView;
				ImageLoader.getInstance().displayImage(url, imageView, RFDisplayImageOptions.buildDefaultOptions());
			} else {
				PhotoView photoView = new PhotoView(context);
				listenerPhotoView(photoView);
				mIVImageItem[i] = photoView;
				ImageLoader.getInstance().displayImage(url, photoView, RFDisplayImageOptions.buildDefaultOptions());
			}
		}
	}
	/**
	 * Casting to ArrayList requires the caller to pass an ArrayList; the activity receives all IDs
	 * plus the tapped index as nowID.
	 */
	private void listenerBigImage(ImageView imageView, final int id) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BigImageActivity.class);
				intent.putExtra("imageIDs", (ArrayList<Integer>) anLiImageList);
				intent.putExtra("nowID", id);
				context.startActivity(intent);
			}
		});
	}

	private void listenerPhotoView(PhotoView photoView) {
		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				// Depends on BigImageActivity.INSTANCE referring to a live activity at tap time.
				BigImageActivity.INSTANCE.finish();
			}
		});
	}

}
