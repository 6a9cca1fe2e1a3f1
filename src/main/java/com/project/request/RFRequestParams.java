/*
 * RequestParams subclass that adds nothing; its constructor only calls the parent's.
 */
package com.project.request;

import com.loopj.android.http.RequestParams;

public class RFRequestParams extends RequestParams {

	public RFRequestParams() {
		super();
	}
}
