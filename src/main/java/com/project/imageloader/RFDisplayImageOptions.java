/*
 * Supplies Universal Image Loader display options that show the same light-gray placeholder while
 * loading, for an empty URI and on failure, decode bitmaps as RGB_565, and cache in memory and on
 * disk.
 */
package com.project.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.teldevio.xinyun.R;

public class RFDisplayImageOptions {

	/**
	 * Builds a new options object on each call rather than reusing one.
	 */
	public static DisplayImageOptions getDefault() {
		return buildDefaultOptions();
	}

	/**
	 * Only this variant sets IN_SAMPLE_INT scaling, so decoded bitmaps are subsampled by an
	 * integer factor toward the target size.
	 */
	public final static DisplayImageOptions buildDefaultOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_blank_light_gray)
		.showImageForEmptyUri(R.drawable.img_blank_light_gray)
		.showImageOnFail(R.drawable.img_blank_light_gray)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		return options;
	}
	
	/**
	 * Same as the default options but without a scale type.
	 */
	public final static DisplayImageOptions buildDefaultOptionsUserface() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_blank_light_gray)
		.showImageForEmptyUri(R.drawable.img_blank_light_gray)
		.showImageOnFail(R.drawable.img_blank_light_gray)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		return options;
	}
	
	/***
	 * 拍照图片的显示选项
	 */
	public final static DisplayImageOptions buildTakePhotoOption(){
		// Same settings as buildDefaultOptionsUserface.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_blank_light_gray)
		.showImageForEmptyUri(R.drawable.img_blank_light_gray)
		.showImageOnFail(R.drawable.img_blank_light_gray)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		return options;
	}
	
}
