/*
 * Adds nothing to the framework Toolbar: its three constructors only forward to the matching
 * superclass constructors, so the class can be inflated from layouts or built in code.
 */
package com.teldevio.xinyun.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/**
 * 每个页面的标题栏
 */
public class MyToolBar extends Toolbar {

	public MyToolBar(Context context) {
		super(context);
	}

	public MyToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
