/*
 * A share menu that sends an image file to Weibo, QQ, WeChat or QZone through TeldevioShareLib;
 * the file's path arrives in the intent as "savePath". onCreate decodes that file into a bitmap,
 * inflates the menu, stretches the window to full width with content height, and binds all five
 * buttons to one shared listener. Each share method first checks whether an app with the given
 * visible label is installed, and shows a toast if not. Any button click, and any touch that no
 * view consumes, closes the screen.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.project.base.ParentActivity;
import com.project.utils.APPUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.entity.MediaInfo;
import com.wutong.share.library.TeldevioShareLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享至网络
 */
public class ShareToNetworkActivity extends ParentActivity {
	/**
	 * Sent only with the QZone share, together with the image; the other targets send the image
	 * alone.
	 */
	private String url = "http://www.media-share.example/media/index.html";// 分享链接
	private LinearLayout layout;
	private ImageView mediashare_weibo, mediashare_qq, mediashare_weixin,
			mediashare_qqzone;
	private Button quxian;
	private List<String> listAppName;
	private String QQ_PACKAGENAME = "com.tencent.mobileqq";
	private String packageName = null;
	private String savePath;// 保存图片的路径
	private Bitmap bitmap;
	private Bitmap thumbBitmap;
	private MediaInfo mediaInfo;
	private ArrayList<String> imageArrayList;
	
	public static enum APP_NAME {
		QQ_PACKAGENAME;
	};

	/**
	 * After the matching share call returns, the finish() below the switch closes the menu for
	 * every id, the cancel button included.
	 */
	private View.OnClickListener lis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mediashare_weibo:
				sinaShare();
				break;
			case R.id.mediashare_qq:
				qqShare();
				break;
			case R.id.mediashare_weixin:
				weixinShare();
				break;
			case R.id.mediashare_qqzone:
				qqZone();
				break;
			case R.id.quxiao:
				finish();
				break;
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path is used as given. decodeFile returns null for a missing or undecodable file,
		// and sinaShare then passes that null bitmap on.
		savePath = getIntent().getStringExtra("savePath");
		RFLog.i("savepath..................", savePath);
		bitmap = BitmapFactory.decodeFile(savePath);
		setContentView(R.layout.mediainfo_share_menu);
		// Applied after setContentView, so the dialog-like menu spans the full width but is only
		// as tall as its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		init();
		listener();
	}

	private void init() {
		layout = (LinearLayout) findViewById(R.id.layout);
		// The clickable container consumes touches inside the menu and shows a hint, so only
		// touches outside it reach onTouchEvent.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ShareToNetworkActivity.this
						.getApplicationContext(),
						getString(R.string.share_toast), Toast.LENGTH_SHORT)
						.show();
			}
		});
		mediashare_weibo = (ImageView) findViewById(R.id.mediashare_weibo);
		mediashare_qq = (ImageView) findViewById(R.id.mediashare_qq);
		mediashare_weixin = (ImageView) findViewById(R.id.mediashare_weixin);
		mediashare_qqzone = (ImageView) findViewById(R.id.mediashare_qqzone);
		quxian = (Button) findViewById(R.id.quxiao);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	private void listener() {
		mediashare_weibo.setOnClickListener(lis);
		mediashare_qq.setOnClickListener(lis);
		mediashare_weixin.setOnClickListener(lis);
		mediashare_qqzone.setOnClickListener(lis);
		quxian.setOnClickListener(lis);
	}

	/**
	 * 检测某APP是否已安装
	 * 
	 * @param app_Name
	 *            app名称
	 * @return 是否安装
	 */
	private boolean getInstalledApp(String app_Name) {

		// Matches by visible label, not by package name. It loads the label of every installed
		// package on each call and checks for an exact match, so an app whose label differs from
		// the given string, for example by language, counts as not installed.
		final PackageManager pm = this.getPackageManager();
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		List<String> listAppName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				PackageInfo info = pinfo.get(i);
				String appName = info.applicationInfo.loadLabel(pm).toString();
				listAppName.add(appName);
			}
		}
		return listAppName.contains(app_Name);
	}

	/**
	 * 调用微博分享
	 */
	public void sinaShare() {
		if (!getInstalledApp(getString(R.string.weibo))) {
			APPUtils.showLongToast(getApplicationContext(),
					getString(R.string.toast_installweibo));
		} else {
			// Weibo alone gets the bitmap decoded in onCreate; the other targets receive the file
			// path.
			TeldevioShareLib.getInstance().shareSinaImage(this, bitmap);
		}
	}

	/**
	 * 调用微信分享
	 */
	public void weixinShare() {
		if (!getInstalledApp(getString(R.string.weixin))) {
			APPUtils.showLongToast(getApplicationContext(),
					getString(R.string.toast_installweixin));
		} else {
			TeldevioShareLib.getInstance().shareWeChatImage(getApplicationContext(),
					false, savePath);
		}
	}

	/**
	 * 调用qq分享
	 */
	public void qqShare() {
		// QQ and QZone both check for the literal label "QQ", while Weibo and WeChat use string
		// resources.
		if (!getInstalledApp("QQ")) {
			APPUtils.showLongToast(getApplicationContext(),
					getString(R.string.toast_installqq));
		} else {
			TeldevioShareLib.getInstance().shareQQImage(getApplicationContext(),
					savePath);
		}
	}

	/**
	 * 调用qq空间分享
	 */
	public void qqZone() {
		if (!getInstalledApp("QQ")) {
			APPUtils.showLongToast(getApplicationContext(),
					getString(R.string.toast_installqq));
		} else {
			// The list is rebuilt on every call and holds only the saved image path. The app name
			// is sent as the title and the summary is left empty.
			imageArrayList = new ArrayList<String>();
			imageArrayList.add(savePath);
			TeldevioShareLib.getInstance().shareQQZone(getApplicationContext(),
					getString(R.string.app_name), url, "", imageArrayList);
		}
	}
}
