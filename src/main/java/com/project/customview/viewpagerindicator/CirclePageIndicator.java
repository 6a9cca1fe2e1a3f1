/*
 * Subclasses the ViewPagerIndicator library's CirclePageIndicator so it can be used where the
 * project's PageIndicator type is expected. Each constructor passes its arguments to the matching
 * library constructor.
 */
package com.project.customview.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hands on to ViewPagerIndicator's CirclePageIndicator, as the project's PageIndicator.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
