/*
 * Empty implementation of all three ViewPager page callbacks, so a caller can subclass it and
 * override only what it needs.
 */
package com.dornemex.re.housekeeper.improve.common.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class SimpleVPPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Called many times during a swipe; left empty on purpose.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
