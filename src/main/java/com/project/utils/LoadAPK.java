/*
 * Downloads an APK from a URL into the app cache directory, shows a horizontal progress dialog
 * while bytes arrive, and on success hands the file to the system with an install-package view
 * intent. The dialog is created in onStart, shown on the first progress callback, and dismissed at
 * 100 percent, on failure or on success. The later callbacks rely on onStart having created it.
 */
package com.project.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;
import com.project.base.ClientApp;
import com.project.request.RFHttpClient;
import com.teldevio.xinyun.R;

import java.io.File;

import org.apache.http.Header;

public class LoadAPK {

	/**
	 * Created once and reused by later downloads from the same instance.
	 */
	private ProgressDialog progressDialog;
	private Context mContext;
	private RFHttpClient mHttpClient = new RFHttpClient();
	public LoadAPK(Context context) {
		mContext = context;
	}

	public void loadingApk(String url, String apkId) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		File filepath = ClientApp.getInstance().getBaseCacheDir();
		File file = new File(filepath, "xinyun" + apkId + ".apk");
			// Removes an earlier file of the same name before the new download writes to it.
			if (file.exists()) {
				file.delete();
			}

		mHttpClient.get(url, new RangeFileAsyncHttpResponseHandler(file) {
			@Override
			public void onStart() {
				super.onStart();
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(mContext);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					progressDialog.setTitle(mContext.getString(R.string.downing));
					progressDialog.setMessage(mContext.getString(R.string.shaohou));
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);

				// Percentage of bytes received; for example, 512 of 2048 gives 25.
				int pro = (int) (bytesWritten / (float) totalSize * 100);
				if (progressDialog.isShowing()) {
					progressDialog.setProgress(pro);
					if (pro >= 100) {
						progressDialog.dismiss();
					}
				} else {
					progressDialog.show();
					progressDialog.setProgress(pro);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				APPUtils.showToast(mContext, mContext.getString(R.string.net_error));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (file.exists()) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					// The package-archive MIME type with a file URI asks the system to open the
					// APK for installation.
					i.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
							"application/vnd.android.package-archive");
					mContext.startActivity(i);
				}
			}

			@Override
			public void onCancel() {
				super.onCancel();
			}
		});

	}
}
