/*
 * Binds the toolbar and listView fields of a BusSearchActivity to views found by id in the given
 * source, and reset sets both back to null. BusSearchActivity's call to ButterKnife.inject(this)
 * reaches this class by its name, which is why those fields cannot be private.
 */
package com.teldevio.xinyun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.view.MyToolBar;

public class BusSearchActivity$$ViewInjector<T extends com.teldevio.xinyun.ui.activity.BusSearchActivity>
		implements
			ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target,
			Object source) {
		View view;
		// findRequiredView throws, naming the field, if the inflated layout has no view with that
		// id.
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (MyToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
		target.listView = (PullToRefreshListView) finder.castView(view, R.id.listView, "field 'listView'");
	}
	@Override
	public void reset(T target) {
		target.toolbar = null;
		target.listView = null;
	}
}
