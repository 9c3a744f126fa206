/*
 * Builds the home screen RecyclerView from a HomeBean. Position 0 is a carousel fed by the body's
 * carousels. Position 1 is a horizontal strip of newGood's slide goods. Each later position is one
 * goods group: a title image above a horizontal strip. Every strip is a nested RecyclerView given
 * a horizontal LinearLayoutManager when its holder is created and a SlideGoodsAdapter when it is
 * bound. Tapping a group's image goes to ZoneClickListener, which reads this adapter's context to
 * start the next screen.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.HomeBean;
import com.fenvenor.instalment.bean.SlideGoodsBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.wuxi.dev.covninetbanner.ConvenientBanner;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Package-visible so ZoneClickListener can start activities with it.
     */
    Context context;

    private HomeBean.BodyBean.NewGoodBean newGood;
    /**
     * One row per entry after the first two rows; getItemCount needs it non-null.
     */
    private List<HomeBean.BodyBean.GoodGroupsBean> goodGroups;
    private HomeBean home;

    /**
     * Expects getBody() to be non-null. newGood and goodGroups are read once here, while the
     * carousel list is read again from home on each banner bind.
     */
    public HomeAdapter(Context context, HomeBean home) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.home = home;

        HomeBean.BodyBean body = home.getBody();
        newGood = body.getNewGood();
        goodGroups = body.getGoodGroups();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 0 is the carousel and type 1 the recommend strip. Every other type builds a group
        // row.
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.wuxi_dev_adapter_header_cb, parent, false);
                BannerHolder bannerHolder = new BannerHolder(v);
                bannerHolder.banner = (ConvenientBanner) v.findViewById(R.id.convenientBanner);

                return bannerHolder;
            }
            case 1: {
                View v = inflater.inflate(R.layout.item_home_recommend, parent, false);
                RecommendHolder holder = new RecommendHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.home_item_img_title);
                holder.list = (RecyclerView) v.findViewById(R.id.recycler_view);
                // The layout manager is set once per holder, so binding only has to swap the
                // nested adapter.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.list.setLayoutManager(layoutManager);
                return holder;
            }
            default: {
                View v = inflater.inflate(R.layout.item_home, parent, false);
                HomeItemHolder holder = new HomeItemHolder(v);
                holder.image = (ImageView) v.findViewById(R.id.home_item_img_title);
                holder.list = (RecyclerView) v.findViewById(R.id.recycler_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.list.setLayoutManager(layoutManager);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The carousel gets its pages from BannerHolderCreator and its data from the body's
        // carousel list, plus two indicator drawables.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).banner
                    .setPages(new BannerHolderCreator(this), home.getBody().getCarousels())
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        } else if (holder instanceof RecommendHolder) {
            SlideGoodsAdapter slideGoodsAdapter = null;
            List<SlideGoodsBean> goods = newGood.getSlideGoods();
            RecommendHolder recommendHolder = (RecommendHolder) holder;
            // A strip adapter is attached only when newGood has at least one slide goods entry.
            if (goods != null && goods.size() > 0) {
                slideGoodsAdapter = new SlideGoodsAdapter(context, newGood.getSlideGoods());
                recommendHolder.list.setAdapter(slideGoodsAdapter);
            }
            // Adds 30dp of padding above and below the image, converted to pixels for this
            // context.
            recommendHolder.image.setPadding(0, CommonUtils.dpToPx(30, context), 0, CommonUtils.dpToPx(30, context));
        } else {
            HomeItemHolder homeItemHolder = (HomeItemHolder) holder;
            // The first two rows are the carousel and the recommend strip, so position 2 binds
            // goodGroups.get(0).
            HomeBean.BodyBean.GoodGroupsBean groupsBean = goodGroups.get(position - 2);
            // A null group entry leaves the row's views as they already are.
            if (groupsBean != null) {
                SlideGoodsAdapter slideGoodsAdapter = new SlideGoodsAdapter(context, groupsBean.getSlideGoods());
                homeItemHolder.list.setAdapter(slideGoodsAdapter);
                // The listener captures this group, so a recycled row opens the group it is bound
                // to now.
                homeItemHolder.image.setOnClickListener(new ZoneClickListener(this, groupsBean));
                if (groupsBean.getSubject() != null)
                    Glide.with(context)
                            .load(groupsBean.getSubject().getThumbnailUrl())
                            .centerCrop()
                            .placeholder(R.drawable.home_goods_big_nothing)
                            .error(R.drawable.home_goods_big_nothing)
                            .into(homeItemHolder.image);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per group; for example, 4 groups give 6 rows.
        return goodGroups.size() + 2;
    }

    public static class HomeItemHolder extends RecyclerView.ViewHolder {
        public HomeItemHolder(final View itemView) {
            super(itemView);
        }

        ImageView image;
        RecyclerView list;
    }

    public static class RecommendHolder extends RecyclerView.ViewHolder {
        public RecommendHolder(final View itemView) {
            super(itemView);
        }

        ImageView image;
        RecyclerView list;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public BannerHolder(final View itemView) {
            super(itemView);
        }

        ConvenientBanner banner;
    }
}
