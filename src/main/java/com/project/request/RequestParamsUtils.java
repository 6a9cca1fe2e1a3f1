/*
 * Builds the base request parameters each API call starts from: UTF-8 encoding, app version code
 * and name, a unique client id and the client type, plus the logged-in user's id and token.
 */
package com.project.request;

import android.content.Context;

import com.project.base.ClientApp;
import com.project.utils.APPUtils;
import com.teldevio.xinyun.entity.XinYunUser;

public class RequestParamsUtils{

	/***
	 * 请求参数
	 */
	public static RFRequestParams getDefault(final Context context){
		RFRequestParams params = new RFRequestParams();
		params.setContentEncoding("UTF-8");
		params.put("_version_code", APPUtils.getAppVersionInfo(context, APPUtils.TYPE_VERSION.TYPE_VERSION_CODE));
		params.put("_version_name", APPUtils.getAppVersionInfo(context, APPUtils.TYPE_VERSION.TYPE_VERSION_NAME));
		params.put("_client_id", APPUtils.getUniqueID(context));
		params.put("_client_type", "android");
		XinYunUser loginUser = ClientApp.getInstance().getXinYunUser();
		// Without a logged-in user the uid and token fields are left out entirely.
		if(loginUser != null)
		{
			params.put("_uid", loginUser.getId());
			params.put("_token", loginUser.getToken());
		}
		return params;
	}
}
