package com.project.request;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The app's http client; callers use the inherited get/post.
 */
public class RFHttpClient extends AsyncHttpClient {

	public RFHttpClient() {
		super();
	}
}
