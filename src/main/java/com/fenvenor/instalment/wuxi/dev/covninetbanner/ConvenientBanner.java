/*
 * Stacks a ViewPager and a bottom-centred row of dots in one FrameLayout. setPages sets pageCount
 * and a new BannerPagerAdapter; setPageIndicator builds one dot per page and keeps the two
 * drawable ids, and setPages rebuilds the dots when ids are already known, so the two may be
 * called in either order. A page-change listener holding this banner is registered on the pager.
 */
package com.fenvenor.instalment.wuxi.dev.covninetbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.wuxi.dev.covninetbanner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged banner: a ViewPager with one page per data item, built by the holders the creator
 * makes, and a row of dots at the bottom that marks the current page.
 */
public class ConvenientBanner extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * One dot per page, index matching page position; rebuilt by every setPageIndicator.
     */
    List<ImageView> dots = new ArrayList<>();
    /**
     * Index 0 is drawn for unselected dots, index 1 for the selected one; null until
     * setPageIndicator.
     */
    int[] indicatorIds;
    /**
     * Taken from the data size in setPages; dots are built from it.
     */
    private int pageCount;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new IndicatorPageChangeListener(this));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = CommonUtils.dpToPx(8, context);
        addView(indicatorLayout, params);
    }

    /**
     * Shows one page per item, from the first. Each page gets a new holder from the creator.
     */
    public <T> ConvenientBanner setPages(HolderCreator holderCreator, List<T> data) {
        // Three items give three dots; null data gives none.
        pageCount = data == null ? 0 : data.size();
        viewPager.setAdapter(new BannerPagerAdapter<T>(holderCreator, data));
        if (indicatorIds != null) {
            // Uses the stored ids so the dot row matches the new page count.
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * Draws one dot per page: ids[0] for the other pages, ids[1] for the current one.
     */
    public void setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        dots.clear();
        int margin = CommonUtils.dpToPx(3, getContext());
        // Called before setPages, pageCount is 0 and no dots are made until setPages builds them.
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
            dots.add(dot);
        }
        // Marks the pager's current page, so a rebuilt row keeps the selection in step.
        selectDot(viewPager.getCurrentItem());
    }

    void selectDot(int position) {
        if (indicatorIds == null) {
            // Without ids no dot has a drawable, so there is nothing to mark.
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // A position outside the dot range leaves every dot unselected.
            dots.get(i).setImageResource(i == position ? indicatorIds[1] : indicatorIds[0]);
        }
    }
}
