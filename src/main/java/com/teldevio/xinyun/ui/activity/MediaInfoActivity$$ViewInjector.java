/*
 * Binds the activity's toolbar field to the view with id toolbar when ButterKnife.inject runs, and
 * fails if that view is absent. reset clears the field again so the view reference is released.
 */
package com.teldevio.xinyun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.teldevio.xinyun.R;
import com.teldevio.xinyun.ui.view.MyToolBar;

public class MediaInfoActivity$$ViewInjector<T extends MediaInfoActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<MyToolBar>castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
  }
}
