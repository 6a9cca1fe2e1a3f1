/*
 * A share menu that posts a web link with a title and text to Weibo, QQ, WeChat or QZone through
 * TeldevioShareLib, using the app logo as the picture. launcher puts the three extras that
 * onCreate reads back. onCreate then inflates the same menu layout as the image share, sizes it to
 * full width, and binds every button to one listener. Each share method checks for an installed
 * app by its visible label and shows a toast if it is absent. Weibo and WeChat take a logo bitmap
 * decoded from resources. QQ and QZone need a file path instead, so the logo is written once into
 * the app file directory and that file is reused afterwards.
 */
package com.teldevio.xinyun.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import com.project.base.ClientApp;
import com.project.base.ParentActivity;
import com.project.utils.APPUtils;
import com.project.utils.FileUtils;
import com.teldevio.xinyun.R;
import com.wutong.share.library.TeldevioShareLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享至网络(标题、内容+url形式)
 */
public class ShareToNetworkWebStyleActivity extends ParentActivity {
    /**
     * Filled from the intent extras in onCreate; each one is null if its key was not supplied.
     */
    private String title;
    private String content;
    private String url;

	private LinearLayout layout;
	private ImageView mediashare_weibo, mediashare_qq, mediashare_weixin,
			mediashare_qqzone;
	private Button quxian;

	/**
	 * Whichever case runs, the finish() after the switch closes the menu, so every button click
	 * ends this screen.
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

    /**
     * The extra keys here must match the ones onCreate reads, or the share calls receive null
     * title, content or url.
     */
    public static void launcher(Context context, String title, String content, String url) {
        Intent intent = new Intent(context, ShareToNetworkWebStyleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        url = getIntent().getStringExtra("url");

		setContentView(R.layout.mediainfo_share_menu);
		// Called after setContentView so the window takes the full width but only the height of
		// its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		init();
		listener();
	}

	private void init() {
		layout = (LinearLayout) findViewById(R.id.layout);
		// Because the container is clickable, touches inside it are consumed and show a hint
		// instead of reaching onTouchEvent.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(ShareToNetworkWebStyleActivity.this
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

		// Compares visible labels, not package names, loading the label of every installed package
		// each time. The match is exact, so a label that differs, for example by language, reads
		// as not installed.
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
            // A new bitmap is decoded from the logo resource on every tap rather than kept in a
            // field.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
            TeldevioShareLib.getInstance().shareSinaWeb(this, title, content, bitmap, null, url);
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
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
            TeldevioShareLib.getInstance().shareWeChatWeb(this, false, title, content, url, bitmap);
		}
	}

	/**
	 * 调用qq分享
	 */
	public void qqShare() {
		if (!getInstalledApp("QQ")) {
			APPUtils.showLongToast(getApplicationContext(),
					getString(R.string.toast_installqq));
		} else {

            // The directory path is joined with no separator added, so it must already end with
            // one. The logo is written only when the file is missing, so later shares reuse the
            // same copy.
            String saveFilePath = ClientApp.getInstance().getAppFileDirPath() + "applogo.png";
            File file = new File(saveFilePath);
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
                FileUtils.saveBitmap(saveFilePath, bitmap);
            }
            TeldevioShareLib.getInstance().shareQQ(this, title, url, content, saveFilePath);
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
			// Uses the same logo file as qqShare, so whichever share runs first creates it and the
			// other reuses it.
			ArrayList<String> imageArrayList = new ArrayList<String>();

            String saveFilePath = ClientApp.getInstance().getAppFileDirPath() + "applogo.png";
            File file = new File(saveFilePath);
            if (!file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.applogo);
                FileUtils.saveBitmap(saveFilePath, bitmap);
            }
            imageArrayList.add(saveFilePath);

			// Unlike qqShare, which passes the activity, this call passes the application context.
			TeldevioShareLib.getInstance().shareQQZone(getApplicationContext(), title,
					url, content, imageArrayList);
		}
	}
}
