/*
 * Runs a two-step pick-and-crop flow for a square image. show records the tag and starts the
 * system picker. The hosting activity must pass its results to onActivityResult. For a picked
 * image, that method launches a crop activity that writes to a new JPEG file, or crops and scales
 * the image itself when no crop activity exists. The result is the tag given to show plus the
 * cropped file's path; every other outcome returns null.
 */
package com.project.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.project.base.ClientApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo, crops it to a square of the crop size, and hands back {tag, path of the cropped image}.
 */
public class LocalPhotoUtils {
	/**
	 * Request codes that let onActivityResult tell the picker's result from the crop result.
	 */
	private static final int REQUEST_PICK = 0x3a1;
	private static final int REQUEST_CROP = 0x3a2;

	private final Activity mActivity;
	private String mTag;
	/**
	 * Side in pixels used for both outputX and outputY. It is read when the picker's result
	 * arrives, so setCropSize must be called before then.
	 */
	private int mCropSize = 120;
	private File mCropFile;

	public LocalPhotoUtils(Activity activity) {
		mActivity = activity;
	}

	public void setCropSize(int size) {
		mCropSize = size;
	}

	public void show(String tag) {
		mTag = tag;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQUEST_PICK);
	}

	public String[] onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == REQUEST_PICK) {
			if (data == null || data.getData() == null) {
				return null;
			}
			// A timestamped name gives each crop its own file. The file is kept in mCropFile so
			// the later REQUEST_CROP result can find it.
			mCropFile = new File(ClientApp.getInstance().getAppFileDirPath(), "crop_" + System.currentTimeMillis() + ".jpg");
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(data.getData(), "image/*");
			crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			crop.putExtra("crop", "true");
			crop.putExtra("aspectX", 1);
			crop.putExtra("aspectY", 1);
			crop.putExtra("outputX", mCropSize);
			crop.putExtra("outputY", mCropSize);
			crop.putExtra("scale", true);
			crop.putExtra("return-data", false);
			crop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
			// When a crop activity exists, this call returns null and the path arrives later with
			// the REQUEST_CROP result.
			if (crop.resolveActivity(mActivity.getPackageManager()) != null) {
				mActivity.startActivityForResult(crop, REQUEST_CROP);
				return null;
			}
			// no crop activity: cut and scale the picked image ourselves
			return cropSelf(data.getData()) ? new String[]{mTag, mCropFile.getPath()} : null;
		}
		// The crop result counts only if the output file was actually written.
		if (requestCode == REQUEST_CROP && mCropFile != null && mCropFile.exists()) {
			return new String[]{mTag, mCropFile.getPath()};
		}
		return null;
	}

	private boolean cropSelf(Uri uri) {
		Bitmap src;
		InputStream in = null;
		try {
			in = mActivity.getContentResolver().openInputStream(uri);
			src = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		if (src == null) {
			return false;
		}
		int side = Math.min(src.getWidth(), src.getHeight());
		// Example: a 400x300 image gives side 300 and a square starting at x 50, y 0, which is the
		// centred square.
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		// The centred square is then scaled to mCropSize on each side, with filtering, before it
		// is saved as JPEG.
		Bitmap scaled = Bitmap.createScaledBitmap(square, mCropSize, mCropSize, true);
		return FileUtils.saveBitmap(mCropFile.getPath(), scaled);
	}
}
