/*
 * Adapts the async HTTP handler to the app's JSON replies: it can show a loading dialog while the
 * request runs, decodes and parses the body, and branches on the JSON ret code. Ret 401 clears the
 * stored login and restarts MainActivity, while other codes and transport failures reach the
 * subclass's abstract callbacks. The dialog field is shared by these callbacks and set back to
 * null after each dismissal, so a later callback creates a new one.
 */
package com.project.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.project.base.ClientApp;
import com.project.utils.APPUtils;
import com.project.utils.NetWorkUtils;
import com.project.utils.RFLog;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.activity.MainActivity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RFRequestCallBack extends AsyncHttpResponseHandler{
	private static final String       TAG                              = "RequestCallBack";
	//接口描述：200表示请求成功
	public static final int RET_VALUE_200 = 200;
	//接口描述：401表示需要重新登录
	private static final int RET_VALUE_401 = 401;	
	private static final int RET_VALUE_403 = 403;
	private static final int RET_VALUE_404 = 404;
	private static final int RET_VALUE_500 = 500;
	private final Context mContext;
	private boolean mShowDialog                       = false;
	private LoadingDialog dialog =	null;
	
	public RFRequestCallBack(Context context){
		this(false, context);
	}

	public RFRequestCallBack(boolean isShowDalog, Context context){
		super();
		mContext = context;
		mShowDialog = isShowDalog;
	}
	
	/***
	 * 展现对话框
	 */
	private void showDialog(){
		// Dialogs need an Activity context, and callers must opt in through the two-argument
		// constructor.
		if(mContext == null || !(mContext instanceof Activity) || !mShowDialog){
			return;
		}
		try {
			if(null == dialog){
				dialog = new LoadingDialog(mContext);
			}
			if(!dialog.isShowing()){
				dialog.show();
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 展现对话框失败
	 */
	private void dismissFailDialog(String msg){
		if(mContext == null || !(mContext instanceof Activity) || !mShowDialog){
			return;
		}
		try {
			if(null == dialog){
				dialog = new LoadingDialog(mContext);
			}
			if(null != dialog){
				if(!dialog.isShowing()){
					dialog.show();
				}
				// An empty server message is replaced by a service-error text when the network is
				// up, otherwise by a network-error text.
				if(TextUtils.isEmpty(msg)){
					boolean isConnected = NetWorkUtils.isNetworkConnected(mContext);
					msg = isConnected ? mContext.getString(R.string.request_service_error):mContext.getString(R.string.request_network_error);
				}
				
				dialog.setLoadingText(msg);
				dialog.toogleLoadingProgress(false);
				// Handler() binds to the calling thread's Looper; the message stays visible for
				// 400 ms before the dialog is dismissed and released.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(dialog != null && dialog.isShowing()){
							dialog.dismiss();
							dialog = null;
						}
						
					}
				}, 400);
			}
		} catch (Exception e) {
		}
	}
	
	/***
	 * 隐藏对话框
	 */
	private void dismissDialog(){
		if(mContext == null || !(mContext instanceof Activity) || !mShowDialog){
			return;
		}
		try {
			if(null != dialog){
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				dialog = null;
			}
		} catch (Exception e) {

		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		showDialog();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		dismissDialog();
		String charset = getCharset();
		
		String responseString = "";
		
		if (responseBody != null){
			try {
				// Decodes with the handler's charset, falling back to the platform default if that
				// charset is unsupported.
				responseString = new String(responseBody, charset);
			} catch (UnsupportedEncodingException e) {
				responseString = new String(responseBody);
			}
			printResponse(responseString);
		}
		
		JSONObject jsbody = null;
		try {
			// A null or non-JSON body yields an empty JSONObject, so the ret code is then read
			// from an empty object.
			jsbody = new JSONObject(responseString);
		} catch (JSONException e) {
			jsbody = new JSONObject();
		}

		JsonUtils js = new JsonUtils(jsbody);
		final int retVal = js.getRet();
		if(RET_VALUE_200 == retVal){//正常
			onSuccess(statusCode, headers, js);
		}else if(RET_VALUE_401 == retVal){//需要登录
			//把本地登录信息清空
			((ClientApp)mContext.getApplicationContext()).clearLoginUser();
			// After the stored login is cleared, the user is told and sent to MainActivity;
			// neither subclass callback runs for a 401.
			APPUtils.showLongToast(mContext, mContext.getString(R.string.login_info_outtime));
			jump();
		}else//异常
		{
			// dismissDialog above already released the dialog, so this creates a new one to show
			// the server's message, and the subclass still receives the response.
			dismissFailDialog(js.getRetMsg());
			onSuccess(statusCode, headers, js);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		dismissFailDialog(null);
		
		String responseString = "";

		if (responseBody != null){
			// Failure bodies are decoded with the platform default charset, unlike onSuccess.
			responseString = new String(responseBody);
			printResponse(responseString);
		}

		onFailure(statusCode, headers, responseString, error);
	}

	@Override
	public void onCancel() {
		super.onCancel();
	}

	// 跳转到主页面
	private void jump() {
		Intent intent = new Intent();

		// NEW_TASK lets a non-Activity context start the activity, and with CLEAR_TASK the
		// existing task is cleared so MainActivity starts alone.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);

		intent.setClass(mContext, MainActivity.class);

		mContext.startActivity(intent);
	}

	private void printResponse(String responseString) {
		RFLog.i("",
				"-----------------------------------------------------------------------------");
		RFLog.d(TAG + "__Request:", getRequestURI().toString());
		RFLog.d(TAG + "__Response:", responseString);
		RFLog.i("",
				"-----------------------------------------------------------------------------");
	}

	/**
	 * Called for transport-level failures with the body as a string, empty when the body is null.
	 */
	public abstract void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error);

	/**
	 * Called for every successful HTTP response whose ret is not 401, including non-200 codes, so
	 * implementations must check the ret value themselves.
	 */
	public abstract void onSuccess(int statusCode, Header[] headers,
			JsonUtils response);
}
