/*
 * Holder for one banner page: createView builds an ImageView that crops to fill the page, and
 * updateUI loads the carousel's image into it with Glide.
 */
package com.fenvenor.instalment.wuxi.dev.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.HomeBean;
import com.fenvenor.instalment.wuxi.dev.covninetbanner.holder.Holder;

/**
 * One home banner page: the carousel's image, filling the page.
 */
public class BannerItemView implements Holder<HomeBean.BodyBean.CarouselsBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Kept in a field, so updateUI must run after createView on the same holder, as
        // BannerPagerAdapter does.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, HomeBean.BodyBean.CarouselsBean data) {
        // The banner_nothing drawable shows while the image loads and also when loading fails.
        Glide.with(context).load(data.getImageUrl()).placeholder(R.drawable.banner_nothing)
                .error(R.drawable.banner_nothing).into(imageView);
    }
}
