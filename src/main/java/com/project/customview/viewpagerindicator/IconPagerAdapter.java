package com.project.customview.viewpagerindicator;

public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    /**
     * Returns the number of pages to be displayed in the ViewPager.
     */
    int getCount();
}
