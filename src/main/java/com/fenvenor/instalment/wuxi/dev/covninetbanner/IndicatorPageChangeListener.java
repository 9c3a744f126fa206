/*
 * Forwards each ViewPager page selection to the banner's selectDot, so the banner's dot row
 * follows the page that becomes current.
 */
package com.fenvenor.instalment.wuxi.dev.covninetbanner;

import android.support.v4.view.ViewPager;

/**
 * Moves the focused dot to the page that becomes current.
 */
class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * The banner whose dots are moved; set once by the constructor and never replaced.
     */
    final ConvenientBanner banner;

    IndicatorPageChangeListener(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        banner.selectDot(position);
    }
}
