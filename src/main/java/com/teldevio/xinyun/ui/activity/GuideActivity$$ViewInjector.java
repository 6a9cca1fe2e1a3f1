/*
 * Copies the pager and page indicator views from the layout into the guide activity's fields, and
 * clears both fields again on reset.
 */
package com.teldevio.xinyun.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.teldevio.xinyun.R;

public class GuideActivity$$ViewInjector<T extends com.teldevio.xinyun.ui.activity.GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view id makes findRequiredView throw; castView then assigns the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override public void reset(T target) {
    target.viewpager = null;
    target.indicator = null;
  }
}
