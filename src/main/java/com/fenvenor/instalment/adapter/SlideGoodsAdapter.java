/*
 * Fills one horizontal strip of goods tiles for HomeAdapter, ending with a "more" tile.
 * getItemViewType marks the final position as type 1 and all earlier ones as type 0.
 * onCreateViewHolder builds a SlideGoodsHolder or a MoreHolder to match. On bind, goods tiles get
 * a SlideGoodClickListener for their position and the more tile gets a MoreClickListener. Both
 * listeners read slideGoods and context back from this adapter.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.SlideGoodsBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class SlideGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Package-visible so both click listeners can start activities from it.
     */
    Context context;
    /**
     * Shared with SlideGoodClickListener, which indexes it by the tile's position.
     */
    List<SlideGoodsBean> slideGoods;

    public SlideGoodsAdapter(Context context, List<SlideGoodsBean> slideGoods) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.slideGoods = slideGoods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Type 0 is a goods tile; every other type, in practice only 1, is the "more" tile.
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.item_horizontal_view, parent, false);
                SlideGoodsHolder slideGoodsHolder = new SlideGoodsHolder(v);
                slideGoodsHolder.titleText = (TextView) v.findViewById(R.id.tv_small_good);
                slideGoodsHolder.priceText = (TextView) v.findViewById(R.id.tv_small_instalment);
                slideGoodsHolder.image = (ImageView) v.findViewById(R.id.small_img);
                return slideGoodsHolder;
            }
            default: {
                View v = inflater.inflate(R.layout.item_horizontal_view_more, parent, false);
                MoreHolder moreHolder = new MoreHolder(v);
                moreHolder.moreLayout = (LinearLayout) v.findViewById(R.id.ll_more);
                return moreHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SlideGoodsHolder) {
            SlideGoodsHolder slideGoodsHolder = (SlideGoodsHolder) holder;
            // position is below slideGoods.size() here, since only earlier positions are type 0.
            slideGoodsHolder.titleText.setText(slideGoods.get(position).getSubTitle());
            slideGoods.get(position).getOriginalPrice();
            SlideGoodsBean goodsBean = slideGoods.get(position);
            // The price text comes from CommonUtils.formatInstallment, given the per-period amount
            // and the number of periods.
            if (goodsBean != null)
                slideGoodsHolder.priceText.setText(CommonUtils.formatInstallment(goodsBean.getPeroidInstalmentAmount(), goodsBean.getInstalmentPeriods()));
            Glide.with(context)
                    .load(slideGoods.get(position).getThumbnailUrl())
                    .placeholder(R.drawable.home_goods_small_nothing)
                    .error(R.drawable.home_goods_small_nothing)
                    .into(slideGoodsHolder.image);
            // Each bind attaches a fresh listener holding the current position, so a recycled tile
            // opens the goods item it now shows.
            holder.itemView.setOnClickListener(new SlideGoodClickListener(this, position));
        } else {
            MoreHolder moreHolder = (MoreHolder) holder;
            // The "more" tile opens the shared web page whatever strip it belongs to.
            moreHolder.moreLayout.setOnClickListener(new MoreClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of goods: the last position is the "more" tile; slideGoods must
        // be non-null.
        return slideGoods.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // With 5 goods, positions 0 to 4 are tiles and position 5 is the more tile. With an empty
        // list, position 0 is the more tile.
        if (position == slideGoods.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static class SlideGoodsHolder extends RecyclerView.ViewHolder {
        public SlideGoodsHolder(final View itemView) {
            super(itemView);
        }

        ImageView image;
        TextView titleText;
        TextView priceText;
    }

    public static class MoreHolder extends RecyclerView.ViewHolder {
        public MoreHolder(final View itemView) {
            super(itemView);
        }

        LinearLayout moreLayout;
    }
}
