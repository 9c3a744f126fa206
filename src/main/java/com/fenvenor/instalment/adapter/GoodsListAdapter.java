/*
 * Builds a RecyclerView list for one goods topic from a GoodsListBean. The list is a banner
 * header, one row per goods item, then a footer. getItemViewType maps each position to type 0, 2
 * or 1. onCreateViewHolder inflates the matching layout and caches its child views in a holder.
 * onBindViewHolder then fills the holder, shifting the position by one for the header. Each goods
 * row gets a GoodsClickListener that reads goods and context back from this adapter to open the
 * detail screen.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.GoodsListBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.fenvenor.instalment.view.BsdImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Recycler版专题商品列表适配器
 */

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Image address for the header row, read once from the bean's data in the constructor.
     */
    private String bannerUrl;
    /**
     * Holds the goods row view inflated most recently; it is written on each goods-row creation.
     */
    private View goodsView;
    /**
     * Package-visible so GoodsClickListener can look up the tapped item. getItemCount calls size()
     * on it, so it must be non-null.
     */
    List<GoodsListBean.Body.Data.Goods> goods;
    /**
     * Used for image loading here, and to start activities from GoodsClickListener.
     */
    final Context context;
    private final GoodsListBean goodsListBean;

    /**
     * Expects getBody() and getData() to be non-null, because both are dereferenced straight away.
     * The banner address and goods list are captured once, so later changes to the bean's fields
     * are not picked up.
     */
    public GoodsListAdapter(Context context, GoodsListBean goodsListBean) {
        this.context = context;
        this.goodsListBean = goodsListBean;
        inflater = LayoutInflater.from(context);

        GoodsListBean.Body body = goodsListBean.getBody();
        GoodsListBean.Body.Data data = body.getData();
        bannerUrl = data.getBannerUrl();
        goods = data.getGoods();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (final ViewGroup parent, final int viewType) {
        // View types come from getItemViewType: 0 is the header, 1 the footer and 2 a goods row.
        // Any other value yields a null holder.
        switch (viewType) {
            case 1: {
                View v = inflater.inflate(R.layout.item_listview_goods_foot, parent, false);
                return new FooterHolder(v);
            }
            case 2: {
                goodsView = inflater.inflate(R.layout.item_listview_goods, parent, false);

                GoodsHolder goodsHolder = new GoodsHolder(goodsView);
                // Child views are found once per created holder, so binding a recycled row needs
                // no further view lookups.
                goodsHolder.goodContainer = (ViewGroup) goodsView.findViewById(R.id.good_container);
                goodsHolder.goodImage = (BsdImageView) goodsView.findViewById(R.id.iv_list_goods);
                goodsHolder.nameText = (TextView) goodsView.findViewById(R.id.tv_list_goods_name);
                goodsHolder.detailText = (TextView) goodsView.findViewById(R.id.tv_list_goods_detail);
                goodsHolder.priceText = (TextView) goodsView.findViewById(R.id.tv_instalment_price);

                return goodsHolder;
            }
            case 0: {
                View v = inflater.inflate(R.layout.item_listview_goods_head, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(v);
                headerHolder.bannerImage = (BsdImageView) v.findViewById(R.id.iv_head);

                return headerHolder;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder (final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;

            // The same drawable is shown while loading and when the load fails, so the header
            // never stays blank.
            Glide.with(context)
                    .load(bannerUrl)
                    .placeholder(R.drawable.banner_nothing)
                    .error(R.drawable.banner_nothing)
                    .into(headerHolder.bannerImage);
        } else if (holder instanceof FooterHolder) {

        } else if (holder instanceof GoodsHolder) {

            GoodsHolder goodsHolder = (GoodsHolder) holder;

            goodsHolder.goodImage.setWH(750.0F, 750.0F);
            // The header takes position 0, so goods start at position 1: position 1 binds
            // goods.get(0).
            GoodsListBean.Body.Data.Goods goodsBean = goods.get(position - 1);
            Glide.with(context)
                    .load(goodsBean.getThumbnailUrl())
                    .placeholder(R.drawable.home_goods_big_nothing)
                    .error(R.drawable.home_goods_big_nothing)
                    .into(goodsHolder.goodImage);
            goodsHolder.nameText.setText(goodsBean.getGoodsName());
            goodsHolder.detailText.setText(goodsBean.getGoodTitle());
            goodsHolder.priceText.setText(CommonUtils.formatInstallment(goodsBean.getPeroidInstalmentAmount(), goodsBean.getInstalmentPeriods()));
            // A new listener is made on every bind. It captures the position being bound now, so a
            // recycled row always opens its current item.
            goodsHolder.goodContainer.setOnClickListener(new GoodsClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer to the goods. For example, 3 goods give 5 items, and an empty
        // goods list still shows the header and footer.
        return goods.size() + 2;
    }

    @Override
    public int getItemViewType(final int position) {
        // With 3 goods, position 0 is type 0, position 4 (size + 1) is type 1, and positions 1 to
        // 3 are type 2.
        if (position == 0) {
            return 0;
        } else if (goods.size() + 1 == position) {
            return 1;
        } else {
            return 2;
        }
    }

    public static class GoodsHolder extends RecyclerView.ViewHolder {
        public GoodsHolder(final View itemView) {
            super(itemView);
        }

        private ViewGroup goodContainer;
        private BsdImageView goodImage;
        private TextView nameText;
        private TextView detailText;
        private TextView priceText;

    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(final View itemView) {
            super(itemView);
        }

    }


    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(final View itemView) {
            super(itemView);
        }

        BsdImageView bannerImage;

    }
}
