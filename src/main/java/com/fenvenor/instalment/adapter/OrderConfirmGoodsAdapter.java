/*
 * Backs a ListView of the goods in an order. Each row shows the item's name, count, thumbnail,
 * struck-through original price and per-period instalment text. getView inflates a row once,
 * caches its views in ViewHolder as the row's tag, and rebinds all data on every call, so a
 * recycled row shows the goods at its new position. holder and currentGoods are fields that every
 * getView call overwrites, so they only describe the row being bound.
 */
package com.fenvenor.instalment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.bean.GoodsBean;
import com.fenvenor.instalment.util.CommonUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Read-only rows of order goods: name, count, struck-through original price and instalment text.
 * No clicks are handled here.
 */
public class OrderConfirmGoodsAdapter extends BaseAdapter {
    private boolean flag = false;
    /**
     * Used to inflate rows and as the context for Glide.
     */
    private Context context;
    private ViewHolder holder;
    /**
     * Held as given; its size is the row count.
     */
    private List<GoodsBean> goods;
    private GoodsBean currentGoods;
    /**
     * Views of one row, found once when the row is inflated.
     */
    static class ViewHolder{
        private TextView nameView;
        private TextView priceView;
        private TextView totalView;
        private TextView countView;
        private TextView stateView;
        private ImageView imageView;
        private RelativeLayout stateLayout;
    }

    public OrderConfirmGoodsAdapter(Context context, List<GoodsBean> goods){
        this.context = context;
        this.goods = goods;
    }

    @Override
    public int getCount() {
        // A null goods list throws NullPointerException here.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // An index outside 0..size-1 throws from List.get.
        return goods==null ? null : goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_listview_order_goods, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_goods_name);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_goods_price);
            holder.totalView = (TextView)convertView.findViewById(R.id.tv_total_money);
            holder.countView = (TextView)convertView.findViewById(R.id.tv_goods_count);
            holder.stateView = (TextView)convertView.findViewById(R.id.tv_order_state);
            holder.imageView = (ImageView)convertView.findViewById(R.id.iv_order_goods_img);
            holder.stateLayout = (RelativeLayout)convertView.findViewById(R.id.rl_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Read straight from the list rather than through getItem, so position must lie within the
        // list.
        currentGoods = goods.get(position);

        // Both state views are hidden on every bind, so a recycled row never shows them.
        holder.stateLayout.setVisibility(View.GONE);
        holder.stateView.setVisibility(View.GONE);
        holder.nameView.setText(currentGoods.getGoodsName());
        // The count gets an "X" prefix, e.g. 3 becomes "X3".
        holder.countView.setText("X" + currentGoods.getGoodsNum());
        // The placeholder shows while loading, and the same drawable shows on failure. Glide
        // replaces any earlier request on this ImageView, so a recycled row does not finish
        // loading the previous row's image.
        Glide.with(context).load(currentGoods.getThumbnailUrl()).placeholder(R.drawable.home_goods_small_nothing)
                .error(R.drawable.home_goods_small_nothing).into(holder.imageView);
        // Visibility is set on every bind rather than left to whatever state a recycled row had.
        holder.priceView.setVisibility(View.VISIBLE);
        // The next line ORs the strike-through flag into the paint and nothing ever clears it.
        // Every row, recycled or not, therefore keeps the line through the original price.
        holder.priceView.setText(CommonUtils.formatCentsWithSymbol(currentGoods.getOriginalPrice()));
        // Strike-through is added to the paint's flags, which keep anti-aliasing.
        holder.priceView.getPaint().setFlags(holder.priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置delete中划线
        // The per-period amount and the number of periods are passed together, and
        // formatInstallment builds the row's instalment text from them.
        holder.totalView.setText(CommonUtils.formatInstallment(currentGoods.getPeroidInstalmentAmount(),
                currentGoods.getInstalmentPeriods()));
        return convertView;
    }

}
