/*
 * Supplies the page views for the home carousel that HomeAdapter binds. Each createHolder call
 * builds a new BannerItemView, so no two pages share a view.
 */
package com.fenvenor.instalment.adapter;

import com.fenvenor.instalment.wuxi.dev.banner.BannerItemView;
import com.fenvenor.instalment.wuxi.dev.covninetbanner.holder.HolderCreator;

class BannerHolderCreator implements HolderCreator {
    final HomeAdapter owner;

    BannerHolderCreator(HomeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object createHolder() {
        return createItemView();
    }

    public BannerItemView createItemView() {
        return new BannerItemView();
    }
}
