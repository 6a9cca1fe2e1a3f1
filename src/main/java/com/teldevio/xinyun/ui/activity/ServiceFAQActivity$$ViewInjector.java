/*
 * Binds four views of a ServiceFAQActivity to its fields by resource id, and clears them again.
 * inject looks up each id through the finder, which fails if the view is missing, then casts it to
 * the field's type. The quoted field name goes along only for the finder's error text. reset nulls
 * the same four fields.
 */
package com.teldevio.xinyun.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.project.customview.viewpagerindicator.CirclePageIndicator;
import com.teldevio.xinyun.R;

public class ServiceFAQActivity$$ViewInjector<T extends ServiceFAQActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_service_faq, "field 'tvTitleServiceFaq'");
    target.tvTitleServiceFaq = finder.castView(view, R.id.tv_title_service_faq, "field 'tvTitleServiceFaq'");
    view = finder.findRequiredView(source, R.id.ly_bg_service_faq, "field 'lyBgServiceFaq'");
    target.lyBgServiceFaq = finder.castView(view, R.id.ly_bg_service_faq, "field 'lyBgServiceFaq'");
    view = finder.findRequiredView(source, R.id.vp_tupian_faq, "field 'vpTupianFaq'");
    target.vpTupianFaq = finder.castView(view, R.id.vp_tupian_faq, "field 'vpTupianFaq'");
    view = finder.findRequiredView(source, R.id.cp_indicator_faq, "field 'cpIndicatorFaq'");
    target.cpIndicatorFaq = finder.castView(view, R.id.cp_indicator_faq, "field 'cpIndicatorFaq'");
  }

  /**
   * Must null exactly the fields that inject assigns, so a new binding above needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.tvTitleServiceFaq = null;
    target.lyBgServiceFaq = null;
    target.vpTupianFaq = null;
    target.cpIndicatorFaq = null;
  }
}
