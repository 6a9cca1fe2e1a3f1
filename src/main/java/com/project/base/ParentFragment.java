/*
 * Base fragment that gives each instance its own RFHttpClient in mHttpClient, for subclasses to
 * use.
 */
package com.project.base;

import android.support.v4.app.Fragment;

import com.project.request.RFHttpClient;

/**
 * Base of every fragment.
 */
public class ParentFragment extends Fragment {
	protected RFHttpClient mHttpClient = new RFHttpClient();
}
