/*
 * Base activity that gives each instance its own RFHttpClient in mHttpClient, for subclasses to
 * send requests.
 */
package com.project.base;

import android.support.v4.app.FragmentActivity;

import com.project.request.RFHttpClient;

/**
 * Base of every activity.
 */
public class ParentActivity extends FragmentActivity {
	protected RFHttpClient mHttpClient = new RFHttpClient();
}
