/*
 * Wraps ViewPager so that paging can be switched off through setLocked. It also catches
 * IllegalArgumentException from touch interception and returns false, so the child keeps the
 * event.
 */
package com.teldevio.xinyun.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定的ViewPager，用于可缩放的大图
 */
public class HackyViewPager extends ViewPager {

	private boolean isLocked;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, touches are never intercepted, so child views such as a zoomable image get
		// every event.
		if (isLocked) {
			return false;
		}
		// 缩放图片时多点触控可能抛出此异常
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Short-circuits when locked: super is not called, and the event is reported as not
		// consumed.
		return !isLocked && super.onTouchEvent(event);
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}
}
