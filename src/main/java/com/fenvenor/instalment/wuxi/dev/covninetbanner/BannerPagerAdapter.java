/*
 * Builds each page when the ViewPager asks for it and removes it when the page is dropped; the
 * page view itself is the key ViewPager keeps.
 */
package com.fenvenor.instalment.wuxi.dev.covninetbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenor.instalment.wuxi.dev.covninetbanner.holder.Holder;
import com.fenvenor.instalment.wuxi.dev.covninetbanner.holder.HolderCreator;

import java.util.List;

/**
 * One page per data item; each page's view comes from a new holder filled with its item.
 */
class BannerPagerAdapter<T> extends PagerAdapter {

    private final HolderCreator holderCreator;
    private final List<T> data;

    BannerPagerAdapter(HolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data gives no pages instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        // Unchecked: the creator must make holders for the list's element type, or updateUI fails
        // at run time.
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateUI(container.getContext(), position, data.get(position));
        container.addView(view);
        // Returning the view makes it the page key, which isViewFromObject compares by identity
        // and destroyItem removes.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
